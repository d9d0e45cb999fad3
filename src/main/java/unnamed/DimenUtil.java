package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp sizes of the view specs to pixels.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int toPx(float dp, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }
}
