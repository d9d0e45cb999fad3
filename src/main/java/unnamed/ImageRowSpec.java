/*
 * Holds fixed sizes, colors, texts and generated view ids for a row with a title, a body text and
 * a close image, plus the close bitmap built in the constructor. Each instance makes its own ids
 * with View.generateViewId. The code that builds the row and the code that looks its views up must
 * therefore use the same instance. Nothing here changes after construction, and the getters only
 * return the stored values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * View spec of the offer wall's top row: a title over a hint, and the close image at the right.
 */
public class ImageRowSpec {

    /**
     * Generated ids never clash with the app's resource ids, but a second ImageRowSpec gets
     * different ones.
     */
    private final int id = View.generateViewId();
    private final int backgroundColor = ColorPalette.PRIMARY;

    /**
     * The title, body and image each get their own id, so a ConstraintLayout can place these views
     * relative to one another.
     */
    private final int titleId = View.generateViewId();
    private final float titleHorizontalMargin = 16f;
    private final float titleTopMargin = 16f;
    private final int titleGravity = Gravity.LEFT;
    private final float titleTextSize = 20f;
    private final int titleTextColor = ColorPalette.TEXT_ON_PRIMARY;
    private final CharSequence titleText = "Offers";

    private final int bodyId = View.generateViewId();
    private final float bodyTopMargin = 4f;
    private final float bodyBottomMargin = 16f;
    private final float bodyHorizontalMargin = 16f;
    private final int bodyGravity = Gravity.LEFT;
    private final float bodyTextSize = 14f;
    private final int bodyTextColor = ColorPalette.TEXT_ON_PRIMARY_SECONDARY;
    /**
     * The body starts as this loading hint, and this spec holds no other body text.
     */
    private final CharSequence bodyText = "Loading offers...";

    private final int imageId = View.generateViewId();
    private final float imagePadding = 16f;
    private final float imageSize = 24f;
    /**
     * CENTER_INSIDE keeps the square's aspect ratio and only scales down. The 48-pixel square
     * shrinks to fit a smaller view, and in a larger one it stays 48 pixels and is centred.
     */
    private final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    /** The close image: a solid square made in code, as the offer wall has no resources. */
    private final Bitmap bitmap;

    private ConstraintLayout cachedLayout;

    public ImageRowSpec() {
        // A 48 by 48 ARGB_8888 bitmap takes 48 × 48 × 4 = 9216 bytes. eraseColor then fills every
        // pixel with the close color, giving a plain square.
        bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ColorPalette.CLOSE_COLOR);
    }

    public int getId() {
        return id;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleId() {
        return titleId;
    }

    public float getTitleHorizontalMargin() {
        return titleHorizontalMargin;
    }

    public float getTitleTopMargin() {
        return titleTopMargin;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public CharSequence getTitleText() {
        return titleText;
    }

    public int getBodyId() {
        return bodyId;
    }

    public float getBodyTopMargin() {
        return bodyTopMargin;
    }

    public float getBodyBottomMargin() {
        return bodyBottomMargin;
    }

    public float getBodyHorizontalMargin() {
        return bodyHorizontalMargin;
    }

    public int getBodyGravity() {
        return bodyGravity;
    }

    public float getBodyTextSize() {
        return bodyTextSize;
    }

    public int getBodyTextColor() {
        return bodyTextColor;
    }

    public CharSequence getBodyText() {
        return bodyText;
    }

    public int getImageId() {
        return imageId;
    }

    public float getImagePadding() {
        return imagePadding;
    }

    public float getImageSize() {
        return imageSize;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * A layout to reuse instead of building one; nothing sets it, so it is null.
     */
    public ConstraintLayout getCachedLayout() {
        return cachedLayout;
    }
}
