package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The ImageView that the offer-wall builders create in code.
 */
public class BitmapImageView extends ImageView {

    public BitmapImageView(Context context) {
        super(context);
    }
}
