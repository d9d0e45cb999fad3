/*
 * Builds and posts one notification for a PushType, using the type's title and text strings. The
 * type's id serves as both the notification id and the PendingIntent request code.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.paypmake.fofgknr.fclikj.R;
import com.telledor.pike.giftcardspaypal.view.activity.SplashActivity;

/**
 * Posts a push type's notification. Tapping it opens the app at SplashActivity.
 */
public class PushNotifier {

    private static final String CHANNEL_ID = "push_channel";

    public static void show(Context context, PushType type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service there is nowhere to post, so the call does nothing.
        if (manager == null) {
            return;
        }

        // From API 26 a notification needs a channel; creating an existing one changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context such as a
        // receiver. CLEAR_TASK drops the app's existing task so that SplashActivity starts as its
        // root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, type.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Posting again for the same type replaces its earlier notification because the id
        // matches, and setAutoCancel removes the notification once it is tapped.
        manager.notify(type.getId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push)
                .setContentTitle(context.getString(type.getTitleRes()))
                .setContentText(context.getString(type.getTextRes()))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
