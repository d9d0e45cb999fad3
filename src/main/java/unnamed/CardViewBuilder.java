package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

// Constraint sides: 1 left, 2 right, 3 top, 4 bottom; id 0 is the parent.
public final class CardViewBuilder {

    /**
     * Builds the title, body and footer stack. Its width of 0 comes from the constraints the
     * caller sets, while its height wraps the three texts.
     */
    private static ConstraintLayout buildThreeTextLayout(Context context, DisplayMetrics displayMetrics, TwoLineSpec bodyTextSpec) {
        ConstraintLayout bodyTextLayout = new ConstraintLayout(context);
        bodyTextLayout.setLayoutParams(new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        bodyTextLayout.setId(bodyTextSpec.getLayoutId());
        TextView titleView = buildTitleText(context, displayMetrics, bodyTextSpec);
        TextView bodyTextView = buildBodyText(context, displayMetrics, bodyTextSpec);
        TextView footerView = buildFooterText(context, displayMetrics, bodyTextSpec);
        bodyTextLayout.addView(titleView);
        bodyTextLayout.addView(bodyTextView);
        bodyTextLayout.addView(footerView);
        // The three texts must already be children when the set is cloned. The clone reads the
        // layout's current children, and applyTo writes the set back over them.
        ConstraintSet bodyTextConstraintSetBuilder = new ConstraintSet();
        bodyTextConstraintSetBuilder.clone(bodyTextLayout);
        // Each text pins left and right to the parent because its width is 0, which a
        // ConstraintLayout resolves from both horizontal constraints.
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 1, 0, 1);
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 2, 0, 2);
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 3, 0, 3);
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 4, bodyTextView.getId(), 3);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 1, 0, 1);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 2, 0, 2);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 3, titleView.getId(), 4);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 4, footerView.getId(), 3);
        bodyTextConstraintSetBuilder.connect(footerView.getId(), 1, 0, 1);
        bodyTextConstraintSetBuilder.connect(footerView.getId(), 2, 0, 2);
        bodyTextConstraintSetBuilder.connect(footerView.getId(), 4, 0, 4);
        bodyTextConstraintSetBuilder.connect(footerView.getId(), 3, bodyTextView.getId(), 4);
        bodyTextConstraintSetBuilder.applyTo(bodyTextLayout);
        return bodyTextLayout;
    }

    /**
     * Builds the image row: a title over a body spanning the row, and an image on the right edge,
     * on the spec's background color.
     */
    private static ConstraintLayout buildImageRowLayout(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout imageColumn = new ConstraintLayout(context);
        imageColumn.setLayoutParams(new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        imageColumn.setId(imageRowSpec.getId());
        imageColumn.setBackgroundColor(imageRowSpec.getBackgroundColor());
        TextView titleView = buildImageRowTitleText(context, displayMetrics, imageRowSpec);
        TextView bodyTextView = buildImageRowBodyText(context, displayMetrics, imageRowSpec);
        ImageView imageView = buildImageView(context, displayMetrics, imageRowSpec);
        imageColumn.addView(titleView);
        imageColumn.addView(bodyTextView);
        imageColumn.addView(imageView);
        ConstraintSet bodyTextConstraintSetBuilder = new ConstraintSet();
        bodyTextConstraintSetBuilder.clone(imageColumn);
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 1, 0, 1);
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 2, 0, 2);
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 3, 0, 3);
        bodyTextConstraintSetBuilder.connect(titleView.getId(), 4, bodyTextView.getId(), 3);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 1, 0, 1);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 2, 0, 2);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 4, 0, 4);
        bodyTextConstraintSetBuilder.connect(bodyTextView.getId(), 3, titleView.getId(), 4);
        // The image has no left constraint, so it sits against the right edge. Its height of 0
        // takes the full row height from its top and bottom constraints.
        bodyTextConstraintSetBuilder.connect(imageView.getId(), 2, 0, 2);
        bodyTextConstraintSetBuilder.connect(imageView.getId(), 3, 0, 3);
        bodyTextConstraintSetBuilder.connect(imageView.getId(), 4, 0, 4);
        bodyTextConstraintSetBuilder.applyTo(imageColumn);
        return imageColumn;
    }


    private static RecyclerView buildRecyclerView(Context context, DisplayMetrics displayMetrics, RecyclerSpec recyclerSpec) {
        RecyclerView view = new RecyclerView(context);
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);

        view.setLayoutParams(params);
        int padding = DimenUtil.toPx(recyclerSpec.getPadding(), displayMetrics);
        view.setId(recyclerSpec.getId());
        view.setBackgroundColor(recyclerSpec.getBackgroundColor());
        // Only top and bottom get padding. With clipToPadding false, items scroll through that
        // padding instead of being cut off at it.
        view.setPadding(0, padding, 0, padding);
        view.setClipToPadding(recyclerSpec.isClipToPadding());
        return view;
    }

    // builds or reuses each part of the card and constrains them inside the container
    public static ViewGroup buildCardLayout(Context context, DisplayMetrics displayMetrics, CardSpec cardSpec) {
        // A cached container keeps its own background and layout params, and only its id is
        // reapplied. Every cached part must be detached from any earlier parent before this call,
        // because addView throws IllegalStateException for a view that already has one.
        ContainerSpec containerSpec = cardSpec.getContainer();
        ConstraintLayout container = containerSpec.getCachedLayout();
        if (container == null) {
            container = new ConstraintLayout(context);
            container.setBackgroundColor(containerSpec.getBackgroundColor());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.setId(containerSpec.getId());

        HeaderSpec headerSpec = cardSpec.getHeader();
        TextView header = headerSpec.getCachedView();
        if (header == null) {
            header = buildHeaderText(context, displayMetrics, headerSpec);
        }
        // Layout params are replaced even on a reused header. This makes its width 0 so the
        // constraints below decide it, whatever params it carried before.
        header.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        ImageRowSpec imageRowSpec = cardSpec.getImageRow();
        ConstraintLayout imageRow = imageRowSpec.getCachedLayout();
        if (imageRow == null) {
            imageRow = buildImageRowLayout(context, displayMetrics, imageRowSpec);
        }
        imageRow.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        RecyclerSpec recyclerSpec = cardSpec.getRecycler();
        RecyclerView recyclerView = recyclerSpec.getCachedView();
        if (recyclerView == null) {
            recyclerView = buildRecyclerView(context, displayMetrics, recyclerSpec);
        }
        // Zero width and height let the recycler take its whole size from the constraints below.
        recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));

        TwoLineSpec twoLineSpec = cardSpec.getTwoLine();
        ConstraintLayout twoLine = twoLineSpec.getCachedLayout();
        if (twoLine == null) {
            twoLine = buildThreeTextLayout(context, displayMetrics, twoLineSpec);
        }
        twoLine.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        ProgressSpec progressSpec = cardSpec.getProgress();
        ProgressBar progressView = progressSpec.getCachedBar();
        if (progressView == null) {
            progressView = buildProgressBar(context, displayMetrics, progressSpec);
        }
        // Unlike the other parts, a progress bar keeps any layout params it already has. Only a
        // cached bar without params gets a fresh square of the spec size.
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        if (params == null) {
            int progressSize = DimenUtil.toPx(progressSpec.getSize(), displayMetrics);
            params = new ConstraintLayout.LayoutParams(progressSize, progressSize);
        }
        progressView.setLayoutParams(params);
        // All parts, and the divider below, must be children before the container is cloned. A
        // part added after the clone would get none of these constraints.
        container.addView(header);
        container.addView(imageRow);
        container.addView(recyclerView);
        container.addView(twoLine);
        container.addView(progressView);
        View divider = null;
        // add a bit of elevation to the image row on new versioned devices
        if (Build.VERSION.SDK_INT >= 21) {
            // setElevation exists only from API 21. Older devices get a 1-unit divider line under
            // the image row instead.
            imageRow.setElevation(10f);
        } else {
            divider = new View(context);
            // The divider needs a real id because every constraint below refers to views by id.
            divider.setId(View.generateViewId());
            divider.setLayoutParams(new ConstraintLayout.LayoutParams(0, DimenUtil.toPx(1f, displayMetrics)));
            divider.setBackgroundColor(ColorPalette.DIVIDER_COLOR);
            container.addView(divider);
        }


        ConstraintSet constraintSetBuilder = new ConstraintSet();
        constraintSetBuilder.clone(container);

        // image row
        constraintSetBuilder.connect(imageRow.getId(), 1, 0,
                1);
        constraintSetBuilder.connect(imageRow.getId(), 2, 0,
                2);
        constraintSetBuilder.connect(imageRow.getId(), 3, 0,
                3);

        // header text
        constraintSetBuilder.connect(header.getId(), 1, 0,
                1);
        constraintSetBuilder.connect(header.getId(), 2, 0,
                2);
        constraintSetBuilder.connect(header.getId(), 4, 0,
                4);

        // recycler view between the image row and the header text
        constraintSetBuilder.connect(recyclerView.getId(), 1, 0,
                1);
        constraintSetBuilder.connect(recyclerView.getId(), 2, 0,
                2);
        // The recycler's bottom goes to the header's top and its top to the image row's bottom, so
        // its 0 height stretches to exactly the gap between them.
        constraintSetBuilder.connect(recyclerView.getId(), 4, header.getId(),
                3);
        constraintSetBuilder.connect(recyclerView.getId(), 3, imageRow.getId(),
                4);

        // three text layout
        constraintSetBuilder.connect(twoLine.getId(), 1, 0, 1);
        constraintSetBuilder.connect(twoLine.getId(), 2, 0, 2);
        constraintSetBuilder.connect(twoLine.getId(), 3, 0, 3);
        constraintSetBuilder.connect(twoLine.getId(), 4, 0, 4);

        // progress bar
        constraintSetBuilder.connect(progressView.getId(), 1, 0,
                1);
        constraintSetBuilder.connect(progressView.getId(), 2, 0,
                2);
        constraintSetBuilder.connect(progressView.getId(), 3, 0,
                3);
        constraintSetBuilder.connect(progressView.getId(), 4, 0,
                4);

        // Only the pre-21 branch creates a divider. It hangs from the image row's bottom and spans
        // the full width.
        if (divider != null) {
            constraintSetBuilder.connect(divider.getId(), 2, 0,
                    2);
            constraintSetBuilder.connect(divider.getId(), 1, 0,
                    1);
            constraintSetBuilder.connect(divider.getId(), 3, imageRow.getId(),
                    4);
        }

        constraintSetBuilder.applyTo(container);
        return container;
    }

    private static ProgressBar buildProgressBar(Context context, DisplayMetrics displayMetrics,
                                                ProgressSpec progressSpec) {
        ProgressBar progressBar = new ProgressBar(context);
        int id = progressSpec.getId();
        int size = DimenUtil.toPx(progressSpec.getSize(), displayMetrics);
        progressBar.setLayoutParams(new ConstraintLayout.LayoutParams(size, size));
        progressBar.setId(id);
        // SRC_IN keeps the spinner drawable's shape and alpha but replaces its colors with the
        // spec color.
        progressBar.getIndeterminateDrawable().setColorFilter(progressSpec.getColor(),
                PorterDuff.Mode.SRC_IN);
        return progressBar;
    }

    /**
     * Builds the header strip; its text is not set here.
     */
    private static TextView buildHeaderText(Context context, DisplayMetrics displayMetrics, HeaderSpec headerSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        StyledTextView headerTextView = new StyledTextView(context);
        headerTextView.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(headerSpec.getHorizontalPadding(), displayMetrics);
        int py = DimenUtil.toPx(headerSpec.getVerticalPadding(), displayMetrics);
        headerTextView.setId(headerSpec.getId());
        headerTextView.setPadding(px, py, px, py);
        headerTextView.setBackgroundColor(headerSpec.getBackgroundColor());
        headerTextView.setGravity(headerSpec.getGravity());
        // Sizes in sp follow the user's font scale, unlike the pixel padding above.
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSpec.getTextSize());
        headerTextView.setTextColor(headerSpec.getTextColor());
        return headerTextView;
    }

    private static TextView buildTitleText(Context context, DisplayMetrics displayMetrics, TwoLineSpec twoLineSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        StyledTextView titleTextView = new StyledTextView(context);
        titleTextView.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(twoLineSpec.getTitlePadding(), displayMetrics);
        titleTextView.setId(twoLineSpec.getTitleId());
        titleTextView.setPadding(px, 0, px, 0);
        titleTextView.setGravity(twoLineSpec.getTitleGravity());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, twoLineSpec.getTitleTextSize());
        titleTextView.setTextColor(twoLineSpec.getTitleTextColor());
        // A null typeface with BOLD keeps the default family and only applies the style.
        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setText(twoLineSpec.getTitleText());

        return titleTextView;
    }

    /**
     * This title is spaced with margins, not padding. A margin only takes effect on a side that
     * has a constraint, and buildImageRowLayout gives this one left, right and top.
     */
    private static TextView buildImageRowTitleText(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        StyledTextView titleTextView = new StyledTextView(context);
        int pxMarginH = DimenUtil.toPx(imageRowSpec.getTitleHorizontalMargin(), displayMetrics);
        int pxMarginT = DimenUtil.toPx(imageRowSpec.getTitleTopMargin(), displayMetrics);
        layoutParams.leftMargin = pxMarginH;
        layoutParams.rightMargin = pxMarginH;
        layoutParams.topMargin = pxMarginT;
        titleTextView.setLayoutParams(layoutParams);
        titleTextView.setId(imageRowSpec.getTitleId());
        titleTextView.setGravity(imageRowSpec.getTitleGravity());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, imageRowSpec.getTitleTextSize());
        titleTextView.setTextColor(imageRowSpec.getTitleTextColor());
        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setText(imageRowSpec.getTitleText());
        return titleTextView;
    }

    private static TextView buildBodyText(Context context, DisplayMetrics displayMetrics, TwoLineSpec twoLineSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        StyledTextView bodyTextView = new StyledTextView(context);
        int pxTopMargin = DimenUtil.toPx(twoLineSpec.getBodyTopMargin(), displayMetrics);
        layoutParams.topMargin = pxTopMargin;
        bodyTextView.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(twoLineSpec.getBodyPadding(), displayMetrics);
        bodyTextView.setId(twoLineSpec.getBodyId());
        bodyTextView.setPadding(px, 0, px, 0);
        bodyTextView.setGravity(twoLineSpec.getBodyGravity());
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, twoLineSpec.getBodyTextSize());
        bodyTextView.setTextColor(twoLineSpec.getBodyTextColor());
        bodyTextView.setText(twoLineSpec.getBodyText());
        return bodyTextView;
    }

    /**
     * The bottom margin acts because buildImageRowLayout ties the body's bottom to the row's
     * bottom.
     */
    private static TextView buildImageRowBodyText(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        StyledTextView bodyTextView = new StyledTextView(context);
        int pxTopMargin = DimenUtil.toPx(imageRowSpec.getBodyTopMargin(), displayMetrics);
        int pxBottomMargin = DimenUtil.toPx(imageRowSpec.getBodyBottomMargin(), displayMetrics);
        int pxMargin = DimenUtil.toPx(imageRowSpec.getBodyHorizontalMargin(), displayMetrics);
        layoutParams.topMargin = pxTopMargin;
        layoutParams.bottomMargin = pxBottomMargin;
        layoutParams.leftMargin = pxMargin;
        layoutParams.rightMargin = pxMargin;
        bodyTextView.setLayoutParams(layoutParams);
        bodyTextView.setId(imageRowSpec.getBodyId());
        bodyTextView.setGravity(imageRowSpec.getBodyGravity());
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, imageRowSpec.getBodyTextSize());
        bodyTextView.setTextColor(imageRowSpec.getBodyTextColor());
        bodyTextView.setText(imageRowSpec.getBodyText());
        return bodyTextView;
    }

    /**
     * Width wraps the scaled bitmap, while the height of 0 is resolved by the row's constraints.
     * The scale type decides how the bitmap fits that height.
     */
    private static ImageView buildImageView(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, 0);
        ImageView image = new BitmapImageView(context);
        image.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(imageRowSpec.getImagePadding(), displayMetrics);
        int pxSize = DimenUtil.toPx(imageRowSpec.getImageSize(), displayMetrics);
        image.setId(imageRowSpec.getImageId());
        image.setPadding(px, 0, px, 0);
        image.setScaleType(imageRowSpec.getScaleType());
        // The bitmap is rescaled to a square of the spec size whatever its aspect ratio, with no
        // smoothing since filter is false. createScaledBitmap throws IllegalArgumentException if
        // that size comes out at 0 or less.
        image.setImageBitmap(Bitmap.createScaledBitmap(imageRowSpec.getBitmap(), pxSize, pxSize, false));
        return image;
    }

    private static TextView buildFooterText(Context context, DisplayMetrics displayMetrics, TwoLineSpec bodyTextSpec) {
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        StyledTextView textView = new StyledTextView(context);
        int pxTopMargin = DimenUtil.toPx(bodyTextSpec.getFooterTopMargin(), displayMetrics);
        // The left-margin value is used for both the left and right sides.
        int pxFooterMargin = DimenUtil.toPx(bodyTextSpec.getFooterLeftMargin(), displayMetrics);
        layoutParams.topMargin = pxTopMargin;
        layoutParams.leftMargin = pxFooterMargin;
        layoutParams.rightMargin = pxFooterMargin;
        textView.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(bodyTextSpec.getFooterPaddingHorizontal(), displayMetrics);
        int py = DimenUtil.toPx(bodyTextSpec.getFooterPaddingVertical(), displayMetrics);
        textView.setId(bodyTextSpec.getFooterId());
        textView.setPadding(px, py, px, py);
        textView.setGravity(bodyTextSpec.getFooterGravity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSpec.getFooterTextSize());
        textView.setTextColor(bodyTextSpec.getFooterTextColor());
        textView.setText(bodyTextSpec.getFooterText());
        textView.setTypeface(null, Typeface.BOLD);
        // setBackground was added in API 16. Older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(bodyTextSpec.getFooterBackground(displayMetrics));
        } else {
            textView.setBackgroundDrawable(bodyTextSpec.getFooterBackground(displayMetrics));
        }
        return textView;
    }
}
