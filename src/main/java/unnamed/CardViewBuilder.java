/*
 * Builds a card screen in code from spec objects. buildCardLayout takes a CardSpec and handles
 * five parts: header text, image row, recycler view, three-text block and progress bar. For each
 * part it reuses the view cached in that part's spec, or creates one through the private builders
 * below. Each builder reads sizes from its spec, converts them with DimenUtil.toPx against the
 * given DisplayMetrics, and sets the view id from the spec, because ConstraintSet connections find
 * children by id. Every layout here follows the same order: add the children, clone a
 * ConstraintSet from the layout, connect, then apply.
 */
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

/**
 * Keeps no fields, so all shared input arrives through the spec objects and all output is the
 * returned view tree.
 */
public final class CardViewBuilder {

    /**
     * Nests title, body and footer from one TwoLineSpec in a layout whose width is 0 (match
     * constraint), so the parent's left and right constraints set its width, while its height
     * wraps the three texts. Each neighbour pair is linked both ways, for example title bottom to
     * body top and body top to title bottom. That forms a vertical chain from the parent's top to
     * its bottom, and each text spans the full width.
     */
    private static ConstraintLayout buildThreeTextLayout(Context context, DisplayMetrics displayMetrics, TwoLineSpec bodyTextSpec) {
        ConstraintLayout bodyTextLayout = new ConstraintLayout(context);
        bodyTextLayout.setLayoutParams(new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // The id must be set before the caller clones its own ConstraintSet, since buildCardLayout
        // connects this layout by the id returned from getId.
        bodyTextLayout.setId(bodyTextSpec.getLayoutId());
        TextView titleView = buildTitleText(context, displayMetrics, bodyTextSpec);
        TextView bodyTextView = buildBodyText(context, displayMetrics, bodyTextSpec);
        TextView footerView = buildFooterText(context, displayMetrics, bodyTextSpec);
        bodyTextLayout.addView(titleView);
        bodyTextLayout.addView(bodyTextView);
        bodyTextLayout.addView(footerView);
        ConstraintSet bodyTextConstraintSet = new ConstraintSet();
        // clone copies the layout params of the children present at that moment, so it has to come
        // after the three addView calls.
        bodyTextConstraintSet.clone(bodyTextLayout);
        bodyTextConstraintSet.connect(titleView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        bodyTextConstraintSet.connect(titleView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        bodyTextConstraintSet.connect(titleView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        bodyTextConstraintSet.connect(titleView.getId(), ConstraintSet.BOTTOM, bodyTextView.getId(), ConstraintSet.TOP);
        bodyTextConstraintSet.connect(bodyTextView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        bodyTextConstraintSet.connect(bodyTextView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        bodyTextConstraintSet.connect(bodyTextView.getId(), ConstraintSet.TOP, titleView.getId(), ConstraintSet.BOTTOM);
        bodyTextConstraintSet.connect(bodyTextView.getId(), ConstraintSet.BOTTOM, footerView.getId(), ConstraintSet.TOP);
        bodyTextConstraintSet.connect(footerView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        bodyTextConstraintSet.connect(footerView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        bodyTextConstraintSet.connect(footerView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        bodyTextConstraintSet.connect(footerView.getId(), ConstraintSet.TOP, bodyTextView.getId(), ConstraintSet.BOTTOM);
        // applyTo writes the connections back into each child's layout params, where the widths of
        // 0 set by the text builders resolve to the parent's left and right edges.
        bodyTextConstraintSet.applyTo(bodyTextLayout);
        return bodyTextLayout;
    }

    /**
     * Lays out a title over a body text, with an image pinned to the right edge; all three come
     * from one ImageRowSpec. The row's width is 0 so the card's constraints stretch it, and its
     * height wraps its content.
     */
    private static ConstraintLayout buildImageRowLayout(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout imageRow = new ConstraintLayout(context);
        imageRow.setLayoutParams(new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        imageRow.setId(imageRowSpec.getId());
        imageRow.setBackgroundColor(imageRowSpec.getBackgroundColor());
        TextView titleView = buildImageRowTitleText(context, displayMetrics, imageRowSpec);
        TextView bodyTextView = buildImageRowBodyText(context, displayMetrics, imageRowSpec);
        ImageView imageView = buildImageView(context, displayMetrics, imageRowSpec);
        imageRow.addView(titleView);
        imageRow.addView(bodyTextView);
        imageRow.addView(imageView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(imageRow);
        // Title and body are linked both ways to form a vertical chain that spans the row, and
        // both are bounded by the parent's left and right edges, inset by the margins set in their
        // builders.
        constraintSet.connect(titleView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(titleView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(titleView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(titleView.getId(), ConstraintSet.BOTTOM, bodyTextView.getId(), ConstraintSet.TOP);
        constraintSet.connect(bodyTextView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(bodyTextView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(bodyTextView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(bodyTextView.getId(), ConstraintSet.TOP, titleView.getId(), ConstraintSet.BOTTOM);
        // The image has no left constraint, so it hugs the right edge. Its height of 0 from
        // buildImageView, with top and bottom tied to the parent, makes it as tall as the text
        // column.
        constraintSet.connect(imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.applyTo(imageRow);
        return imageRow;
    }


    /**
     * Width and height are both 0 (match constraint), so the recycler's size comes entirely from
     * the constraints buildCardLayout adds around it.
     */
    private static RecyclerView buildRecyclerView(Context context, DisplayMetrics displayMetrics, RecyclerSpec recyclerSpec) {
        RecyclerView view = new RecyclerView(context);
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);

        view.setLayoutParams(params);
        int padding = DimenUtil.toPx(recyclerSpec.getPadding(), displayMetrics);
        view.setId(recyclerSpec.getId());
        view.setBackgroundColor(recyclerSpec.getBackgroundColor());
        // Padding goes only on the top and bottom. For example, if toPx turns the spec padding
        // into 8, there are 8 px of space above the first item and below the last. When
        // isClipToPadding is false, items scroll through that band instead of being cut off at its
        // edge.
        view.setPadding(0, padding, 0, padding);
        view.setClipToPadding(recyclerSpec.isClipToPadding());
        return view;
    }

    // builds or reuses each part of the card and constrains them inside the container
    public static ViewGroup buildCardLayout(Context context, DisplayMetrics displayMetrics, CardSpec cardSpec) {
        // A cached container keeps whatever background and layout params it already had; only a
        // newly built one gets the spec colour and MATCH_PARENT on both axes.
        ContainerSpec containerSpec = cardSpec.getContainer();
        ConstraintLayout container = containerSpec.getCachedLayout();
        if (container == null) {
            container = new ConstraintLayout(context);
            container.setBackgroundColor(containerSpec.getBackgroundColor());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The id is applied to cached and new containers alike, so the container always carries
        // the spec's id.
        container.setId(containerSpec.getId());

        HeaderSpec headerSpec = cardSpec.getHeader();
        TextView header = headerSpec.getCachedView();
        if (header == null) {
            header = buildHeaderText(context, displayMetrics, headerSpec);
        }
        // Params are replaced even on a cached header. Width 0 lets the left and right constraints
        // below decide the width, and fresh params carry no constraints left over from an earlier
        // layout.
        header.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        ImageRowSpec imageRowSpec = cardSpec.getImageRow();
        ConstraintLayout imageRow = imageRowSpec.getCachedLayout();
        if (imageRow == null) {
            imageRow = buildImageRowLayout(context, displayMetrics, imageRowSpec);
        }
        // As with the header, the image row always gets fresh params with width 0 and a wrapped
        // height, whether it was cached or just built.
        imageRow.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        RecyclerSpec recyclerSpec = cardSpec.getRecycler();
        RecyclerView recyclerView = recyclerSpec.getCachedView();
        if (recyclerView == null) {
            recyclerView = buildRecyclerView(context, displayMetrics, recyclerSpec);
        }
        // Height 0 here is what lets the recycler fill the gap between the image row and the
        // header.
        recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));

        TwoLineSpec twoLineSpec = cardSpec.getTwoLine();
        ConstraintLayout twoLine = twoLineSpec.getCachedLayout();
        if (twoLine == null) {
            twoLine = buildThreeTextLayout(context, displayMetrics, twoLineSpec);
        }
        // The three-text block keeps a wrapped height, so the four-sided constraints further down
        // centre it instead of stretching it.
        twoLine.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        ProgressSpec progressSpec = cardSpec.getProgress();
        ProgressBar progressView = progressSpec.getCachedBar();
        if (progressView == null) {
            progressView = buildProgressBar(context, displayMetrics, progressSpec);
        }
        // buildProgressBar always sets params, so only a cached bar can arrive here without them.
        // Existing params are kept, so a cached bar keeps its earlier size rather than the spec
        // size.
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        if (params == null) {
            int progressSize = DimenUtil.toPx(progressSpec.getSize(), displayMetrics);
            params = new ConstraintLayout.LayoutParams(progressSize, progressSize);
        }
        progressView.setLayoutParams(params);
        // Every child must be added before the ConstraintSet clone below, or its constraints would
        // not be in the set. Children added later are drawn over earlier ones at the same
        // elevation, so the progress bar is drawn above the rest.
        container.addView(header);
        container.addView(imageRow);
        container.addView(recyclerView);
        container.addView(twoLine);
        container.addView(progressView);
        View divider = null;
        // add a bit of elevation to the image row on new versioned devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation needs API 21 and takes pixels, so the row casts a shadow over the
            // content below it instead of needing a divider.
            imageRow.setElevation(10f);
        } else {
            // Below API 21 a full-width divider takes the place of the shadow. Its height is
            // toPx(1f), and it gets a generated id because it has no spec to supply one.
            divider = new View(context);
            divider.setId(View.generateViewId());
            divider.setLayoutParams(new ConstraintLayout.LayoutParams(0, DimenUtil.toPx(1f, displayMetrics)));
            divider.setBackgroundColor(ColorPalette.DIVIDER_COLOR);
            container.addView(divider);
        }


        ConstraintSet constraintSet = new ConstraintSet();
        // The clone happens after the optional divider is added, so the divider is included
        // whenever it exists.
        constraintSet.clone(container);

        // image row
        constraintSet.connect(imageRow.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        constraintSet.connect(imageRow.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        // The image row has no bottom constraint, so it stays at the top with its wrapped height.
        constraintSet.connect(imageRow.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);

        // header text
        constraintSet.connect(header.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        constraintSet.connect(header.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        // The header is anchored only at the bottom, so it sits at the foot of the card with its
        // own wrapped height.
        constraintSet.connect(header.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);

        // recycler view between the image row and the header text
        constraintSet.connect(recyclerView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        constraintSet.connect(recyclerView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        // The recycler's top and bottom connect to the image row and the header. For example, with
        // a 1000 px container, a 200 px image row and a 100 px header, the recycler is 700 px
        // tall.
        constraintSet.connect(recyclerView.getId(), ConstraintSet.BOTTOM, header.getId(),
                ConstraintSet.TOP);
        constraintSet.connect(recyclerView.getId(), ConstraintSet.TOP, imageRow.getId(),
                ConstraintSet.BOTTOM);

        // three text layout
        constraintSet.connect(twoLine.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(twoLine.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(twoLine.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        // All four sides go to the parent, and the height wraps, so the block sits centred in the
        // container. It is added after the recycler, so it is drawn over it.
        constraintSet.connect(twoLine.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        // progress bar
        constraintSet.connect(progressView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        constraintSet.connect(progressView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        constraintSet.connect(progressView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        // The bar keeps its fixed square size and is centred both ways by the four parent
        // connections.
        constraintSet.connect(progressView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);

        // The divider is tied only at its top, to the image row's bottom, so its fixed height of
        // toPx(1f) is kept.
        if (divider != null) {
            constraintSet.connect(divider.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT);
            constraintSet.connect(divider.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT);
            constraintSet.connect(divider.getId(), ConstraintSet.TOP, imageRow.getId(),
                    ConstraintSet.BOTTOM);
        }

        // This overwrites the params of every child with the connections made above, including
        // those of cached views.
        constraintSet.applyTo(container);
        return container;
    }

    /**
     * Creates a square indeterminate spinner: the spec size is converted once and used for both
     * width and height.
     */
    private static ProgressBar buildProgressBar(Context context, DisplayMetrics displayMetrics,
                                                ProgressSpec progressSpec) {
        ProgressBar progressBar = new ProgressBar(context);
        int id = progressSpec.getId();
        int size = DimenUtil.toPx(progressSpec.getSize(), displayMetrics);
        progressBar.setLayoutParams(new ConstraintLayout.LayoutParams(size, size));
        progressBar.setId(id);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the spec
        // colour.
        progressBar.getIndeterminateDrawable().setColorFilter(progressSpec.getColor(),
                PorterDuff.Mode.SRC_IN);
        return progressBar;
    }

    /**
     * The header text gets padding on all four sides, and its text size is in SP, so it scales
     * with the user's font setting. No text is set here.
     */
    private static TextView buildHeaderText(Context context, DisplayMetrics displayMetrics, HeaderSpec headerSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        TextView headerTextView = new TextView(context);
        headerTextView.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(headerSpec.getHorizontalPadding(), displayMetrics);
        int py = DimenUtil.toPx(headerSpec.getVerticalPadding(), displayMetrics);
        headerTextView.setId(headerSpec.getId());
        headerTextView.setPadding(px, py, px, py);
        headerTextView.setBackgroundColor(headerSpec.getBackgroundColor());
        headerTextView.setGravity(headerSpec.getGravity());
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSpec.getTextSize());
        headerTextView.setTextColor(headerSpec.getTextColor());
        return headerTextView;
    }

    /**
     * Gives the block's title horizontal padding only, a bold default typeface, and its text from
     * the spec. Its vertical spacing comes from the chain in buildThreeTextLayout.
     */
    private static TextView buildTitleText(Context context, DisplayMetrics displayMetrics, TwoLineSpec twoLineSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        TextView titleTextView = new TextView(context);
        titleTextView.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(twoLineSpec.getTitlePadding(), displayMetrics);
        titleTextView.setId(twoLineSpec.getTitleId());
        titleTextView.setPadding(px, 0, px, 0);
        titleTextView.setGravity(twoLineSpec.getTitleGravity());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, twoLineSpec.getTitleTextSize());
        titleTextView.setTextColor(twoLineSpec.getTitleTextColor());
        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setText(twoLineSpec.getTitleText());

        return titleTextView;
    }

    /**
     * Unlike the block's title, this one is inset with margins rather than padding. Margins move
     * the view away from its constraint anchors: left and right from the row's edges, top from the
     * row's top.
     */
    private static TextView buildImageRowTitleText(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        TextView titleTextView = new TextView(context);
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

    /**
     * The top margin spaces the body below the title within the chain, while the horizontal
     * padding insets only the text inside its full-width bounds.
     */
    private static TextView buildBodyText(Context context, DisplayMetrics displayMetrics, TwoLineSpec twoLineSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        TextView bodyTextView = new TextView(context);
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
     * Top and bottom margins separate the body from the title and from the row's bottom edge,
     * since the body ends the vertical chain in buildImageRowLayout.
     */
    private static TextView buildImageRowBodyText(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        TextView bodyTextView = new TextView(context);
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
     * Width wraps the bitmap plus padding, and height is 0, so the row's top and bottom
     * constraints decide how tall the view is.
     */
    private static ImageView buildImageView(Context context, DisplayMetrics displayMetrics, ImageRowSpec imageRowSpec) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, 0);
        ImageView image = new ImageView(context);
        image.setLayoutParams(layoutParams);
        int px = DimenUtil.toPx(imageRowSpec.getImagePadding(), displayMetrics);
        int pxSize = DimenUtil.toPx(imageRowSpec.getImageSize(), displayMetrics);
        image.setId(imageRowSpec.getImageId());
        image.setPadding(px, 0, px, 0);
        image.setScaleType(imageRowSpec.getScaleType());
        // The spec bitmap is scaled to a square pxSize by pxSize without filtering, whatever its
        // aspect ratio; for example, 300x150 with pxSize 96 becomes 96x96. The scale type then
        // fits that square into the view's height.
        image.setImageBitmap(Bitmap.createScaledBitmap(imageRowSpec.getBitmap(), pxSize, pxSize, false));
        return image;
    }

    /**
     * Builds the bold footer with margins relative to its constraints and padding inside its
     * background. The background drawable is made by the spec from the display metrics.
     */
    private static TextView buildFooterText(Context context, DisplayMetrics displayMetrics, TwoLineSpec bodyTextSpec) {
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        int pxTopMargin = DimenUtil.toPx(bodyTextSpec.getFooterTopMargin(), displayMetrics);
        // A single left-margin value from the spec is used for both the left and the right
        // margins.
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
        // setBackground exists only from API 16, so older devices use the earlier
        // setBackgroundDrawable call with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(bodyTextSpec.getFooterBackground(displayMetrics));
        } else {
            textView.setBackgroundDrawable(bodyTextSpec.getFooterBackground(displayMetrics));
        }
        return textView;
    }
}
