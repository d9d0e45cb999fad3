/*
 * Builds one list row as a ConstraintLayout from an ItemSpec. The row holds an image on the left,
 * a details box on the right, and a single-line title over a single-line body between them; the
 * details box stacks a subtitle over a note. buildItemLayout returns the spec's cached layout when
 * there is one. Otherwise it creates every view, converts spec sizes with DimenUtil.toPx, wires
 * the details box with its own ConstraintSet, and then wires the row. No text or image content is
 * set here: the views get only ids, sizes and styles from the spec.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps no fields; everything it needs comes from the ItemSpec and the Context passed in.
 */
public final class ListItemBuilder {

    /**
     * Views are found by the ids from the spec, so those ids must be distinct within the row for
     * the constraints to resolve.
     */
    public static ConstraintLayout buildItemLayout(ItemSpec spec, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ConstraintLayout cached = spec.getCachedLayout();
        // A cached layout is returned unchanged, and none of the spec values below are applied to
        // it.
        if (cached != null) {
            return cached;
        }
        ConstraintLayout itemLayout = new ConstraintLayout(context);
        // The row is full width with a wrapped height; the margins then inset it from whatever
        // parent holds it.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        int py = DimenUtil.toPx(spec.getVerticalMargin(), displayMetrics);

        int px = DimenUtil.toPx(spec.getHorizontalMargin(), displayMetrics);

        layoutParams.topMargin = py;
        layoutParams.bottomMargin = py;
        layoutParams.leftMargin = px;
        layoutParams.rightMargin = px;
        itemLayout.setLayoutParams(layoutParams);

        int vPadding = DimenUtil.toPx(spec.getVerticalPadding(), displayMetrics);
        int hPadding = DimenUtil.toPx(spec.getHorizontalPadding(), displayMetrics);
        itemLayout.setId(spec.getId());
        itemLayout.setPadding(hPadding, vPadding, hPadding, vPadding);
        // setBackground exists only from API 16; older versions fall back to setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemLayout.setBackground(spec.getBackground(displayMetrics));
        } else {
            itemLayout.setBackgroundDrawable(spec.getBackground(displayMetrics));
        }
        ImageView imageView = new ImageView(context);
        int imgSize = DimenUtil.toPx(spec.getImageSize(), displayMetrics);
        // The image is a fixed square of the converted spec size, so its width never depends on
        // the text.
        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(imgSize, imgSize));
        imageView.setId(spec.getImageId());
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        int titlePadding = DimenUtil.toPx(spec.getTitlePadding(), displayMetrics);
        titleView.setId(spec.getTitleId());
        titleView.setPadding(titlePadding, 0, titlePadding, 0);
        titleView.setGravity(spec.getTitleGravity());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getTitleTextSize());
        titleView.setTextColor(spec.getTitleTextColor());
        titleView.setTypeface(null, Typeface.BOLD);
        // Title and body are each held to one line, so the row height stays predictable.
        titleView.setSingleLine();
        TextView bodyTextView = new TextView(context);
        ConstraintLayout.LayoutParams bodyParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int pxTopMargin = DimenUtil.toPx(spec.getBodyTopMargin(), displayMetrics);
        bodyParams.topMargin = pxTopMargin;
        bodyTextView.setLayoutParams(bodyParams);
        int bodyPadding = DimenUtil.toPx(spec.getBodyPadding(), displayMetrics);
        bodyTextView.setId(spec.getBodyId());
        bodyTextView.setPadding(bodyPadding, 0, bodyPadding, 0);
        bodyTextView.setGravity(spec.getBodyGravity());
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getBodyTextSize());
        bodyTextView.setTextColor(spec.getBodyTextColor());
        bodyTextView.setSingleLine();
        // The details box wraps its content, so its width is taken out first and the title and
        // body get what remains between the image and this box.
        ConstraintLayout details = new ConstraintLayout(context);
        details.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ));
        details.setId(spec.getDetailsId());
        int detailsPadding = DimenUtil.toPx(spec.getDetailsHorizontalPadding(), displayMetrics);
        int detailsVertPadding = DimenUtil.toPx(spec.getDetailsVerticalPadding(), displayMetrics);
        details.setPadding(detailsPadding, detailsVertPadding, detailsPadding, detailsVertPadding);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            details.setBackground(spec.getDetailsBackground(displayMetrics));
        } else {
            details.setBackgroundDrawable(spec.getDetailsBackground(displayMetrics));
        }


        TextView subtitleView = new TextView(context);
        subtitleView.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        subtitleView.setId(spec.getSubtitleId());
        subtitleView.setGravity(spec.getSubtitleGravity());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getSubtitleTextSize());
        subtitleView.setTextColor(spec.getSubtitleTextColor());
        subtitleView.setTypeface(null, Typeface.BOLD);
        // Dropping the font padding removes the extra space above and below the glyphs, so
        // subtitle and note sit closer together.
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setSingleLine();

        TextView noteView = new TextView(context);
        ConstraintLayout.LayoutParams noteParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        int noteTop = DimenUtil.toPx(spec.getNoteTopMargin(), displayMetrics);
        noteParams.topMargin = noteTop;
        noteView.setLayoutParams(noteParams);
        noteView.setId(spec.getNoteId());
        noteView.setGravity(spec.getNoteGravity());
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getNoteTextSize());
        noteView.setTextColor(spec.getNoteTextColor());
        noteView.setIncludeFontPadding(false);
        noteView.setSingleLine();


        // Both texts are added before the clone at the next step, so the set includes them.
        details.addView(subtitleView);
        details.addView(noteView);

        ConstraintSet detailsConstraintSet = new ConstraintSet();
        detailsConstraintSet.clone(details);
        detailsConstraintSet.connect(subtitleView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        detailsConstraintSet.connect(subtitleView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        detailsConstraintSet.connect(subtitleView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        detailsConstraintSet.connect(subtitleView.getId(), ConstraintSet.BOTTOM, noteView.getId(),
                ConstraintSet.TOP);

        detailsConstraintSet.connect(noteView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        detailsConstraintSet.connect(noteView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        detailsConstraintSet.connect(noteView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);
        detailsConstraintSet.connect(noteView.getId(), ConstraintSet.TOP, subtitleView.getId(),
                ConstraintSet.BOTTOM);

        // packed vertical chain from the parent's top to its bottom
        detailsConstraintSet.createVerticalChain(
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                new int[]{subtitleView.getId(), noteView.getId()},
                new float[]{0, 0},
                ConstraintSet.CHAIN_PACKED);
        // The packed chain keeps subtitle and note together and, with the default bias, centres
        // the pair vertically in the box.
        detailsConstraintSet.applyTo(details);


        // All four children are added before mainConstraintSet clones the row.
        itemLayout.addView(imageView);
        itemLayout.addView(titleView);
        itemLayout.addView(bodyTextView);
        itemLayout.addView(details);

        ConstraintSet mainConstraintSet = new ConstraintSet();
        mainConstraintSet.clone(itemLayout);
        mainConstraintSet.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        mainConstraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        // The image is centred vertically by its top and bottom constraints, and held to the left
        // edge.
        mainConstraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);

        mainConstraintSet.connect(details.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        mainConstraintSet.connect(details.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        // The details box is pinned to the right edge and centred vertically, like the image.
        mainConstraintSet.connect(details.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);

        mainConstraintSet.connect(titleView.getId(), ConstraintSet.LEFT, imageView.getId(),
                ConstraintSet.RIGHT);
        // The title is bounded by the image's right edge and the details box's left edge, so it
        // takes the space between them.
        mainConstraintSet.connect(titleView.getId(), ConstraintSet.RIGHT, details.getId(),
                ConstraintSet.LEFT);
        mainConstraintSet.connect(titleView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        mainConstraintSet.connect(titleView.getId(), ConstraintSet.BOTTOM, bodyTextView.getId(),
                ConstraintSet.TOP);
        // Width is kept at match constraint, so the left and right anchors decide it instead of
        // the text length.
        mainConstraintSet.constrainWidth(titleView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        mainConstraintSet.connect(bodyTextView.getId(), ConstraintSet.LEFT, imageView.getId(),
                ConstraintSet.RIGHT);
        mainConstraintSet.connect(bodyTextView.getId(), ConstraintSet.RIGHT, details.getId(),
                ConstraintSet.LEFT);
        mainConstraintSet.connect(bodyTextView.getId(), ConstraintSet.TOP, titleView.getId(),
                ConstraintSet.BOTTOM);
        mainConstraintSet.connect(bodyTextView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);

        mainConstraintSet.createVerticalChain(ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                new int[]{titleView.getId(), bodyTextView.getId()},
                new float[]{0, 0},
                ConstraintSet.CHAIN_PACKED);
        // The row's packed chain centres the title and body group vertically between the parent's
        // top and bottom, just as the details box does with its own pair.
        mainConstraintSet.applyTo(itemLayout);

        return itemLayout;
    }
}
