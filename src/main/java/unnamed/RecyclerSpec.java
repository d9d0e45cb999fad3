package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View spec of the offer list.
 */
public class RecyclerSpec {

    private final int id = View.generateViewId();
    private final float padding = 8f;
    private final int backgroundColor = ColorPalette.BACKGROUND;
    private final boolean clipToPadding = false;
    private RecyclerView cachedView;

    public int getId() {
        return id;
    }

    public float getPadding() {
        return padding;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isClipToPadding() {
        return clipToPadding;
    }

    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * A view to reuse instead of building one; nothing sets it, so it is null.
     */
    public RecyclerView getCachedView() {
        return cachedView;
    }
}
