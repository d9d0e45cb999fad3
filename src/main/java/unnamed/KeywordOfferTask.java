package unnamed;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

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
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            ErrorReporter.report(TAG, e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callback.onResult(success);
    }
}
