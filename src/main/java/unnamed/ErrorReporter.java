package unnamed;

import android.util.Log;

/**
 * Reports caught errors to the log.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }
}
