package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp sizes of the view specs to pixels, and builds their rounded backgrounds.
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

    /**
     * A new rounded rectangle of one colour, its corner radius in dp.
     */
    static Drawable rounded(int color, float cornerRadius, DisplayMetrics displayMetrics) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(toPx(cornerRadius, displayMetrics));
        return background;
    }
}
