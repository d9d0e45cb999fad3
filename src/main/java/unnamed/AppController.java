package unnamed;

import android.content.Context;
import android.content.Intent;

import com.pribedex.foral.services.RequestIntentService;

import java.util.List;

/**
 * Starts the app's background parts once per process, from Application.onCreate.
 */
public class AppController {

    private static final String TAG = "AppController";
    /** The action that RequestIntentService is started with (see ReferrerReceiver). */
    private static final String ACTION_REQUEST_SERVICE = "bvnvbrtyrtyrt";

    private static AppController instance;

    private final Context context;

    private AppController(Context context) {
        this.context = context;
    }

    public static synchronized AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Initialises the preferences, then queues the requests that earlier runs could not send and
     * starts RequestIntentService to send them. A request that fails again is saved again by the
     * service.
     */
    public void start() {
        AppPrefs.init(context);

        AppDatabase database = new AppDatabase(context);
        List<Request> saved = database.getSavedRequests();
        if (saved.isEmpty()) {
            return;
        }
        RequestIntentService.addRequests(saved);
        try {
            Intent intentService = new Intent(ACTION_REQUEST_SERVICE);
            intentService.setPackage(context.getPackageName());
            context.startService(intentService);
            // Deleted only once the service is asked to send them, so they are not lost.
            database.deleteSavedRequests();
        } catch (RuntimeException e) {
            // A start refused in the background leaves them saved for the next start.
            ErrorReporter.report(TAG, e);
        }
    }
}
