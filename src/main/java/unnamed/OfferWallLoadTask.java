package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.paypmake.fofgknr.fclikj.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the offer wall from the offer server: GET {base}offers?user=U, parsed with org.json.
 * The result is null on any failure.
 */
public class OfferWallLoadTask extends AsyncTask<Void, Void, OfferWall> {

    private static final String TAG = "OfferWallLoadTask";

    public interface Callback {
        /** On the main thread, before loading starts. */
        void onStart();

        /** On the main thread; the loaded wall, or null if loading failed. */
        void onResult(OfferWall wall);
    }

    private final Context context;
    private final Callback callback;

    public OfferWallLoadTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected OfferWall doInBackground(Void... voids) {
        try {
            return parse(OfferServerHttp.call(context.getString(R.string.offer_server_url)
                    + "offers?user=" + URLEncoder.encode(AppState.getUserId(context), "UTF-8"), null));
        } catch (Exception e) {
            ErrorReporter.report(TAG, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(OfferWall wall) {
        callback.onResult(wall);
    }

    /**
     * {"config": {...}, "currency": "...", "footer": "...", "offers": [offer, ...]}; currency and
     * offers are required.
     */
    private static OfferWall parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        JSONArray array = json.getJSONArray("offers");
        List<Offer> offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            offers.add(Offer.fromJson(array.getJSONObject(i)));
        }
        return new OfferWall(json.optJSONObject("config"), json.getString("currency"),
                json.optString("footer", ""), offers);
    }
}
