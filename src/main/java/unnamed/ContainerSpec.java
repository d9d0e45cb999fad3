package unnamed;

import android.support.constraint.ConstraintLayout;
import android.view.View;

/**
 * View spec of the offer wall's root container.
 */
public class ContainerSpec {

    private final int id = View.generateViewId();
    private final int backgroundColor = ColorPalette.BACKGROUND;
    private ConstraintLayout cachedLayout;

    public int getId() {
        return id;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A layout to reuse instead of building one; nothing sets it, so it is null.
     */
    public ConstraintLayout getCachedLayout() {
        return cachedLayout;
    }
}
