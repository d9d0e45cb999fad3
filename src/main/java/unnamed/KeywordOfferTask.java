package unnamed;

import android.os.AsyncTask;


/**
 * Calls a keyword offer's url (GET) so the offer server records the click. The result is true on
 * a 2xx answer.
 */
public class KeywordOfferTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "KeywordOfferTask";

    public interface Callback {
        /** On the main thread. */
        void onResult(boolean success);
    }

    private final Callback callback;

    public KeywordOfferTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            OfferServerHttp.call(urls[0], null);
            return true;
        } catch (Exception e) {
            ErrorReporter.report(TAG, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callback.onResult(success);
    }
}
