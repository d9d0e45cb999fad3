/*
 * Keeps the fixed look of the offer wall's empty state: one container with a title, a message and
 * a tappable footer stacked under each other. Each id is drawn from View.generateViewId when the
 * spec object is built, and the wall's views carry those ids, so tests find the three texts and
 * their container through these getters. The sizes, gravities, colours and texts are constants.
 * The footer's background is the one value built on demand, from its colour, its radius and the
 * caller's display metrics.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

/**
 * View spec of the three-text block, the offer wall's empty state: a title, a message and a
 * refresh action (the footer).
 */
public class TwoLineSpec {

    /**
     * Id of the container; the tests check that its height ends exactly at the footer's bottom, so
     * it wraps its three children.
     */
    private final int layoutId = View.generateViewId();

    /**
     * View.generateViewId gives a new value on every call, so a second TwoLineSpec would carry
     * other ids; views can only be found through the same instance that supplied them.
     */
    private final int titleId = View.generateViewId();
    /**
     * The title and the body both use 24 padding, so their texts line up inside the same inset.
     */
    private final float titlePadding = 24f;
    private final int titleGravity = Gravity.CENTER;
    private final float titleTextSize = 18f;
    private final int titleTextColor = ColorPalette.TEXT_PRIMARY;
    /**
     * Fixed text, not a resource, so it reads the same in every locale.
     */
    private final CharSequence titleText = "No offers";

    private final int bodyId = View.generateViewId();
    /**
     * Gap between the title and the body; the tests only check that the body starts at or below
     * the title's bottom.
     */
    private final float bodyTopMargin = 8f;
    private final float bodyPadding = 24f;
    private final int bodyGravity = Gravity.CENTER;
    private final float bodyTextSize = 14f;
    private final int bodyTextColor = ColorPalette.TEXT_SECONDARY;
    /**
     * Tells the user to check the connection, and the wall shows this same block both for an empty
     * list and for a failed load.
     */
    private final CharSequence bodyText = "There are no offers right now. Check your connection and try again.";

    private final int footerId = View.generateViewId();
    private final float footerTopMargin = 16f;
    /**
     * With 64 on each side, the footer is 128 narrower than the block it sits in.
     */
    private final float footerLeftMargin = 64f;
    private final float footerPaddingHorizontal = 16f;
    /**
     * The footer gets more padding across (16) than up and down (10), which gives the tap target
     * its button shape.
     */
    private final float footerPaddingVertical = 10f;
    private final int footerGravity = Gravity.CENTER;
    private final float footerTextSize = 14f;
    private final int footerTextColor = ColorPalette.TEXT_ON_PRIMARY;
    private final CharSequence footerText = "REFRESH";
    /**
     * This colour reaches the view only through getFooterBackground, never as a plain getter.
     */
    private final int footerColor = ColorPalette.ACCENT;
    /**
     * Corner radius of the footer's rounded background, passed on with the display metrics each
     * time the background is built.
     */
    private final float footerCornerRadius = 4f;

    private ConstraintLayout cachedLayout;

    public int getLayoutId() {
        return layoutId;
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

    public CharSequence getTitleText() {
        return titleText;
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

    public CharSequence getBodyText() {
        return bodyText;
    }

    public int getFooterId() {
        return footerId;
    }

    public float getFooterTopMargin() {
        return footerTopMargin;
    }

    /**
     * Used for both the left and the right margin.
     */
    public float getFooterLeftMargin() {
        return footerLeftMargin;
    }

    public float getFooterPaddingHorizontal() {
        return footerPaddingHorizontal;
    }

    public float getFooterPaddingVertical() {
        return footerPaddingVertical;
    }

    public int getFooterGravity() {
        return footerGravity;
    }

    public float getFooterTextSize() {
        return footerTextSize;
    }

    public int getFooterTextColor() {
        return footerTextColor;
    }

    public CharSequence getFooterText() {
        return footerText;
    }

    /**
     * A new rounded button background on each call.
     */
    public Drawable getFooterBackground(DisplayMetrics displayMetrics) {
        return DimenUtil.rounded(footerColor, footerCornerRadius, displayMetrics);
    }

    /**
     * A layout to reuse instead of building one; nothing sets it, so it is null.
     */
    public ConstraintLayout getCachedLayout() {
        return cachedLayout;
    }
}
