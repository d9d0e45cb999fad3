package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * View spec of the text strip at the bottom of the offer wall (the footer).
 */
public class HeaderSpec {

    private final int id = View.generateViewId();
    private final int backgroundColor = ColorPalette.PRIMARY_DARK;
    private final int gravity = Gravity.CENTER;
    private final float horizontalPadding = 16f;
    private final float verticalPadding = 8f;
    private final float textSize = 12f;
    private final int textColor = ColorPalette.TEXT_ON_PRIMARY;
    private TextView cachedView;

    public int getId() {
        return id;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getGravity() {
        return gravity;
    }

    public float getHorizontalPadding() {
        return horizontalPadding;
    }

    public float getVerticalPadding() {
        return verticalPadding;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * A view to reuse instead of building one; nothing sets it, so it is null.
     */
    public TextView getCachedView() {
        return cachedView;
    }
}
