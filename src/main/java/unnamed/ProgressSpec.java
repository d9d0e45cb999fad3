package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/**
 * View spec of the offer wall's loading spinner.
 */
public class ProgressSpec {

    private final int id = View.generateViewId();
    private final float size = 48f;
    private final int color = ColorPalette.ACCENT;
    private ProgressBar cachedBar;

    public int getId() {
        return id;
    }

    public float getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    /**
     * A bar to reuse instead of building one; nothing sets it, so it is null.
     */
    public ProgressBar getCachedBar() {
        return cachedBar;
    }
}
