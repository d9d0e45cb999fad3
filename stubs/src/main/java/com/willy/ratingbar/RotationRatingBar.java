// Stand-in for the willy rating-bar library (not served from Maven): the bar the rating dialog uses, drawn as a plain framework RatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** Usable as a layout tag; takes the framework RatingBar attributes (numStars, rating, stepSize). */
public class RotationRatingBar extends BaseRatingBar {

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
