package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.paypmake.fofgknr.fclikj.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A request for the offer server, queued by RequestIntentService and saved in AppDatabase while
 * it cannot be sent.
 */
public class Request {

    private static final String TAG = "Request";

    private final RequestType type;
    private final Map<String, String> params;

    /**
     * @param params extra values sent with the request; may be null
     */
    public Request(RequestType type, Map<String, String> params) {
        this.type = type;
        this.params = params;
    }

    /**
     * Rebuilds a request from its saved row; params that do not parse are dropped.
     */
    static Request fromSaved(String type, String paramsJson) {
        Map<String, String> params = null;
        if (paramsJson != null) {
            try {
                JSONObject json = new JSONObject(paramsJson);
                params = new HashMap<>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                ErrorReporter.report(TAG, e);
                params = null;
            }
        }
        return new Request(RequestType.valueOf(type), params);
    }

    /**
     * POSTs {"type", "user", "params"} to the offer server's requests endpoint.
     *
     * @return true on a 2xx answer; false on any other answer or failure
     */
    public boolean send(Context context) {
        try {
            JSONObject body = new JSONObject();
            body.put("type", type.name());
            body.put("user", AppState.getUserId(context));
            body.put("params", params == null ? new JSONObject() : new JSONObject(params));
            OfferServerHttp.call(context.getString(R.string.offer_server_url) + "requests", body);
            return true;
        } catch (Exception e) {
            ErrorReporter.report(TAG, e);
            return false;
        }
    }

    /**
     * Stores this request in the saved requests table, so AppController queues it again on the
     * next start.
     */
    public void save(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(AppDatabase.COLUMN_REQUEST_TYPE, type.name());
        values.put(AppDatabase.COLUMN_REQUEST_PARAMS,
                params == null ? null : new JSONObject(params).toString());
        db.insert(AppDatabase.TABLE_REQUESTS, null, values);
    }
}
