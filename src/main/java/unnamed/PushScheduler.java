package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telledor.pike.giftcardspaypal.push.PushReceiver;

import java.util.concurrent.TimeUnit;

/**
 * One alarm per push type, 24 hours ahead, delivered to PushReceiver. Scheduling again replaces
 * the pending alarm of the same type.
 */
public class PushScheduler {

    /**
     * The extra PushReceiver reads the type id from.
     */
    private static final String KEY_TYPE_PUSH = "KEY_TYPE_PUSH";

    public static void schedule(Context context, PushType type) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24),
                    createPendingIntent(context, type));
        }
    }

    public static void cancel(Context context, PushType type) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(createPendingIntent(context, type));
        }
    }

    /**
     * The request code is the type id, so each type has its own PendingIntent and cancel finds
     * the one schedule set.
     */
    private static PendingIntent createPendingIntent(Context context, PushType type) {
        Intent intent = new Intent(context, PushReceiver.class);
        intent.putExtra(KEY_TYPE_PUSH, type.getId());
        return PendingIntent.getBroadcast(context, type.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
