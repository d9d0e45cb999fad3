package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * The TextView that the offer-wall builders create in code.
 */
public class StyledTextView extends TextView {

    public StyledTextView(Context context) {
        super(context);
    }
}
