/*
 * Holds fixed sizes, colors and generated view ids for one offer row: a card with an image, a
 * title, a body and a details box that holds a subtitle over a note. OfferAdapter passes its
 * ItemSpec to ListItemBuilder.buildItemLayout to build each row. It then finds the title, body,
 * subtitle and note views by this same instance's ids and fills them from an offer. The ids are
 * generated once per instance, so a row built from one ItemSpec can't be read with another's ids.
 * The two background getters build drawables on demand from stored colors and corner radii.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

/**
 * View spec of one offer row: an image, the title over the description, and a details box
 * with the amount (subtitle) over the currency (note).
 */
public class ItemSpec {

    private final int id = View.generateViewId();
    private final float verticalMargin = 4f;
    private final float horizontalMargin = 8f;
    private final float verticalPadding = 12f;
    private final float horizontalPadding = 12f;
    /**
     * This color is only handed out inside the rounded drawable of getBackground, never through a
     * getter of its own.
     */
    private final int backgroundColor = ColorPalette.CARD;
    private final float cornerRadius = 6f;

    private final int imageId = View.generateViewId();
    private final float imageSize = 8f;

    /**
     * OfferAdapter writes the offer's title into the view with this id.
     */
    private final int titleId = View.generateViewId();
    private final float titlePadding = 8f;
    private final int titleGravity = Gravity.LEFT;
    private final float titleTextSize = 16f;
    private final int titleTextColor = ColorPalette.TEXT_PRIMARY;

    /**
     * Gets the offer's description. An offer without one shows empty text, since Offer.fromJson
     * turns a missing description into an empty string.
     */
    private final int bodyId = View.generateViewId();
    private final float bodyTopMargin = 2f;
    private final float bodyPadding = 8f;
    private final int bodyGravity = Gravity.LEFT;
    private final float bodyTextSize = 13f;
    private final int bodyTextColor = ColorPalette.TEXT_SECONDARY;

    private final int detailsId = View.generateViewId();
    private final float detailsHorizontalPadding = 10f;
    private final float detailsVerticalPadding = 6f;
    private final int detailsColor = ColorPalette.ACCENT;
    private final float detailsCornerRadius = 4f;

    /**
     * Gets the amount as text, so an amount of 50 shows as "50" through String.valueOf.
     */
    private final int subtitleId = View.generateViewId();
    private final int subtitleGravity = Gravity.CENTER;
    private final float subtitleTextSize = 16f;
    private final int subtitleTextColor = ColorPalette.TEXT_ON_PRIMARY;

    /**
     * Gets the adapter's currency string, which stays empty until setCurrency is called.
     */
    private final int noteId = View.generateViewId();
    private final float noteTopMargin = 2f;
    private final int noteGravity = Gravity.CENTER;
    private final float noteTextSize = 11f;
    private final int noteTextColor = ColorPalette.TEXT_ON_PRIMARY;

    private ConstraintLayout cachedLayout;

    public int getId() {
        return id;
    }

    public float getVerticalMargin() {
        return verticalMargin;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public float getVerticalPadding() {
        return verticalPadding;
    }

    public float getHorizontalPadding() {
        return horizontalPadding;
    }

    /**
     * A new rounded card background on each call.
     */
    public Drawable getBackground(DisplayMetrics displayMetrics) {
        // One Drawable keeps one set of bounds, so a single instance shared by several rows would
        // be drawn at the size of whichever row laid out last. Calling this for each row gives
        // each row its own.
        return DimenUtil.rounded(backgroundColor, cornerRadius, displayMetrics);
    }

    public int getImageId() {
        return imageId;
    }

    public float getImageSize() {
        return imageSize;
    }

    public int getTitleId() {
        return titleId;
    }

    public float getTitlePadding() {
        return titlePadding;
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

    public int getBodyId() {
        return bodyId;
    }

    public float getBodyTopMargin() {
        return bodyTopMargin;
    }

    public float getBodyPadding() {
        return bodyPadding;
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

    public int getDetailsId() {
        return detailsId;
    }

    public float getDetailsHorizontalPadding() {
        return detailsHorizontalPadding;
    }

    public float getDetailsVerticalPadding() {
        return detailsVerticalPadding;
    }

    /**
     * A new rounded background for the details box on each call.
     */
    public Drawable getDetailsBackground(DisplayMetrics displayMetrics) {
        // For the same reason as getBackground, each details box needs its own drawable. Its
        // radius of 4 is below the card's 6, so the box's corners are tighter than the card's.
        return DimenUtil.rounded(detailsColor, detailsCornerRadius, displayMetrics);
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public int getSubtitleGravity() {
        return subtitleGravity;
    }

    public float getSubtitleTextSize() {
        return subtitleTextSize;
    }

    public int getSubtitleTextColor() {
        return subtitleTextColor;
    }

    public int getNoteId() {
        return noteId;
    }

    public float getNoteTopMargin() {
        return noteTopMargin;
    }

    public int getNoteGravity() {
        return noteGravity;
    }

    public float getNoteTextSize() {
        return noteTextSize;
    }

    public int getNoteTextColor() {
        return noteTextColor;
    }

    /**
     * A row to reuse instead of building one; nothing sets it, so it is null.
     */
    public ConstraintLayout getCachedLayout() {
        return cachedLayout;
    }
}
