package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

// Constraint sides: 1 left, 2 right, 3 top, 4 bottom; id 0 is the parent.
public final class ListItemBuilder {

    /**
     * Builds one list row, with an image on the left, a details box on the right, and title and
     * body between them. A cached layout is returned untouched, so spec values are not reapplied
     * to it.
     */
    public static ConstraintLayout buildItemLayout(ItemSpec spec, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ConstraintLayout cached = spec.getCachedLayout();
        if (cached != null) {
            return cached;
        }
        ConstraintLayout itemLayout = new ConstraintLayout(context);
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
        if (Build.VERSION.SDK_INT >= 16) {
            itemLayout.setBackground(spec.getBackground(displayMetrics));
        } else {
            itemLayout.setBackgroundDrawable(spec.getBackground(displayMetrics));
        }
        BitmapImageView imageView = new BitmapImageView(context);
        int imgSize = DimenUtil.toPx(spec.getImageSize(), displayMetrics);
        // A square image pinned left, top and bottom, so it is vertically centered in the row.
        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(imgSize, imgSize));
        imageView.setId(spec.getImageId());
        StyledTextView titleView = new StyledTextView(context);
        titleView.setLayoutParams(new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        int titlePadding = DimenUtil.toPx(spec.getTitlePadding(), displayMetrics);
        titleView.setId(spec.getTitleId());
        titleView.setPadding(titlePadding, 0, titlePadding, 0);
        titleView.setGravity(spec.getTitleGravity());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getTitleTextSize());
        titleView.setTextColor(spec.getTitleTextColor());
        titleView.setTypeface(null, Typeface.BOLD);
        // Title and body are single-line so long text cannot grow the row's height.
        titleView.setSingleLine();
        StyledTextView bodyTextView = new StyledTextView(context);
        ConstraintLayout.LayoutParams bodyParams = new ConstraintLayout.LayoutParams(0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int pxTopMargin = DimenUtil.toPx(spec.getBodyTopMargin(), displayMetrics);
        bodyParams.topMargin = pxTopMargin;
        bodyTextView.setLayoutParams(bodyParams);
        int px3 = DimenUtil.toPx(spec.getBodyPadding(), displayMetrics);
        bodyTextView.setId(spec.getBodyId());
        bodyTextView.setPadding(px3, 0, px3, 0);
        bodyTextView.setGravity(spec.getBodyGravity());
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getBodyTextSize());
        bodyTextView.setTextColor(spec.getBodyTextColor());
        bodyTextView.setSingleLine();
        // The details box wraps its two texts. It is fully built and constrained before being
        // added to the row.
        ConstraintLayout details = new ConstraintLayout(context);
        details.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ));
        details.setId(spec.getDetailsId());
        int detailsPadding = DimenUtil.toPx(spec.getDetailsHorizontalPadding(), displayMetrics);
        int detailsVertPadding = DimenUtil.toPx(spec.getDetailsVerticalPadding(), displayMetrics);
        details.setPadding(detailsPadding, detailsVertPadding, detailsPadding, detailsVertPadding);
        if (Build.VERSION.SDK_INT >= 16) {
            details.setBackground(spec.getDetailsBackground(displayMetrics));
        } else {
            details.setBackgroundDrawable(spec.getDetailsBackground(displayMetrics));
        }


        StyledTextView subtitleView = new StyledTextView(context);
        subtitleView.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        subtitleView.setId(spec.getSubtitleId());
        subtitleView.setGravity(spec.getSubtitleGravity());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.getSubtitleTextSize());
        subtitleView.setTextColor(spec.getSubtitleTextColor());
        subtitleView.setTypeface(null, Typeface.BOLD);
        // Dropping font padding on both subtitle and note packs the two lines tightly inside the
        // details padding.
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setSingleLine();

        StyledTextView noteView = new StyledTextView(context);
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


        details.addView(subtitleView);
        details.addView(noteView);

        // Subtitle and note are already children here, so the cloned set sees them.
        ConstraintSet detailsConstraintSet = new ConstraintSet();
        detailsConstraintSet.clone(details);
        detailsConstraintSet.connect(subtitleView.getId(), 1, 0,
                1);
        detailsConstraintSet.connect(subtitleView.getId(), 2, 0,
                2);
        detailsConstraintSet.connect(subtitleView.getId(), 3, 0,
                3);
        detailsConstraintSet.connect(subtitleView.getId(), 4, noteView.getId(),
                3);

        detailsConstraintSet.connect(noteView.getId(), 1, 0,
                1);
        detailsConstraintSet.connect(noteView.getId(), 2, 0,
                2);
        detailsConstraintSet.connect(noteView.getId(), 4, 0,
                4);
        detailsConstraintSet.connect(noteView.getId(), 3, subtitleView.getId(),
                4);

        // vertical chain from the parent's top to its bottom, style 2
        detailsConstraintSet.createVerticalChain(
                0,
                3,
                0,
                4,
                new int[]{subtitleView.getId(), noteView.getId()},
                new float[]{0, 0},
                2);
        detailsConstraintSet.applyTo(details);


        // All four children must be added before the row is cloned for the set to cover them.
        itemLayout.addView(imageView);
        itemLayout.addView(titleView);
        itemLayout.addView(bodyTextView);
        itemLayout.addView(details);

        ConstraintSet mainConstraintSet = new ConstraintSet();
        mainConstraintSet.clone(itemLayout);
        mainConstraintSet.connect(imageView.getId(), 1, 0,
                1);
        mainConstraintSet.connect(imageView.getId(), 3, 0,
                3);
        mainConstraintSet.connect(imageView.getId(), 4, 0,
                4);

        // The details box is pinned right, top and bottom, so it stays at the right edge,
        // vertically centered, at its wrapped size.
        mainConstraintSet.connect(details.getId(), 2, 0,
                2);
        mainConstraintSet.connect(details.getId(), 3, 0,
                3);
        mainConstraintSet.connect(details.getId(), 4, 0,
                4);

        // Title and body sit between the image's right edge and the details box's left edge, so
        // their room shrinks as the details box grows.
        mainConstraintSet.connect(titleView.getId(), 1, imageView.getId(),
                2);
        mainConstraintSet.connect(titleView.getId(), 2, details.getId(),
                1);
        mainConstraintSet.connect(titleView.getId(), 3, 0,
                3);
        mainConstraintSet.connect(titleView.getId(), 4, bodyTextView.getId(),
                3);
        mainConstraintSet.constrainWidth(titleView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        mainConstraintSet.connect(bodyTextView.getId(), 1, imageView.getId(),
                2);
        mainConstraintSet.connect(bodyTextView.getId(), 2, details.getId(),
                1);
        mainConstraintSet.connect(bodyTextView.getId(), 3, titleView.getId(),
                4);
        mainConstraintSet.connect(bodyTextView.getId(), 4, 0,
                4);

        // Same chain style as the details box, this time over title and body, which are also tied
        // to each other above.
        mainConstraintSet.createVerticalChain(0,
                3,
                0,
                4,
                new int[]{titleView.getId(), bodyTextView.getId()},
                new float[]{0, 0},
                2);
        mainConstraintSet.applyTo(itemLayout);

        return itemLayout;
    }
}
