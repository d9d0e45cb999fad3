package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.paypmake.fofgknr.fclikj.R;
import com.pribedex.foral.receivers.TaskCheckReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the offer wall, and the check of accepted offers with the offer server.
 */
public final class AppState {

    private static final String TAG = "AppState";
    private static final int CHECK_INTERVAL_MILLIS = 10 * 60 * 1000;

    private static volatile boolean referrerReceived;
    private static volatile JSONObject config;
    private static volatile OfferWall.CompletedListener completedListener;

    private AppState() {
    }

    public static void setReferrerReceived(boolean received) {
        referrerReceived = received;
    }

    /**
     * Keeps the config of the last wall loaded.
     */
    public static void setConfig(JSONObject wallConfig) {
        config = wallConfig;
    }

    /**
     * Set by OfferWall; checkTasks hands it the completed offers.
     */
    static void setCompletedListener(OfferWall.CompletedListener listener) {
        completedListener = listener;
    }

    /**
     * The user id sent to the offer server: the device's ANDROID_ID, or "" when there is none.
     */
    public static String getUserId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Off the main thread, asks the offer server which accepted offers are completed, deletes
     * those from the database and hands them to the completed listener on the main thread. With
     * no listener registered yet, nothing is deleted. While accepted offers stay in the database,
     * the next check is scheduled in 10 minutes.
     */
    public static void checkTasks(Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCheck(appContext);
            }
        }, "AppState.checkTasks").start();
    }

    private static void runCheck(Context context) {
        AppDatabase database = new AppDatabase(context);
        List<AcceptedTask> tasks = database.getAcceptedTasks();
        if (tasks.isEmpty()) {
            return;
        }

        List<Offer> completed;
        try {
            completed = requestCompleted(context, tasks);
        } catch (Exception e) {
            // The tasks stay pending and are asked about again at the next check.
            ErrorReporter.report(TAG, e);
            TaskCheckReceiver.scheduleCheck(context, CHECK_INTERVAL_MILLIS);
            return;
        }

        // Without the main screen's hook, the completed tasks stay for a later check to hand on.
        final OfferWall.CompletedListener listener = completedListener;
        if (listener == null) {
            completed.clear();
        }
        for (Offer offer : completed) {
            database.deleteAcceptedTask(offer.getId());
        }
        if (!database.getAcceptedTasks().isEmpty()) {
            TaskCheckReceiver.scheduleCheck(context, CHECK_INTERVAL_MILLIS);
        }

        if (!completed.isEmpty() && listener != null) {
            final List<Offer> offers = completed;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(offers);
                }
            });
        }
    }

    /**
     * POSTs {"user", "offers": [ids]} to tasks/check and reads the "completed" offers.
     */
    private static List<Offer> requestCompleted(Context context, List<AcceptedTask> tasks)
            throws Exception {
        JSONArray ids = new JSONArray();
        for (AcceptedTask task : tasks) {
            ids.put(task.getOfferId());
        }
        JSONObject body = new JSONObject();
        body.put("user", getUserId(context));
        body.put("offers", ids);

        JSONArray array = new JSONObject(OfferServerHttp.call(
                context.getString(R.string.offer_server_url) + "tasks/check", body))
                .getJSONArray("completed");
        List<Offer> completed = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            completed.add(Offer.fromJson(array.getJSONObject(i)));
        }
        return completed;
    }
}
