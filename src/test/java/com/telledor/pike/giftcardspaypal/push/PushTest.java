/*
 * Checks the daily reminder: opening or resuming MainActivity leaves exactly one alarm about 24
 * hours ahead aimed at PushReceiver. When that alarm's broadcast arrives, the receiver posts a
 * notification and schedules the next alarm. Alarms, notifications and pending intents are read
 * through Robolectric shadows instead of waiting on real time. setUp reinitialises AppPrefs with
 * the tutorial passed before each test.
 */
package com.telledor.pike.giftcardspaypal.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telledor.pike.giftcardspaypal.view.activity.MainActivity;
import com.telledor.pike.giftcardspaypal.view.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppPrefs.init(app);
        AppPrefs.setTutorialPassed(true);
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /** Exactly one alarm, to PushReceiver with KEY_TYPE_PUSH = DAY_PUSH's id, about 24 h ahead. */
    private ScheduledAlarm onlyAlarm() {
        List<ScheduledAlarm> alarms = shadowOf(alarms()).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        // 24 × 3,600,000 = 86,400,000 ms; the one-minute tolerance absorbs the time between
        // scheduling and this check.
        assertEquals(24 * 3600_000L, alarm.triggerAtTime - System.currentTimeMillis(), 60_000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushReceiver.class.getName(), intent.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of matching.
        assertEquals(1, intent.getIntExtra("KEY_TYPE_PUSH", -1));
        return alarm;
    }

    @Test
    public void resumingLeavesExactlyOneAlarm() {
        // The pause and resume after setup must replace the alarm set at creation rather than add
        // a second one.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        onlyAlarm();
    }

    @Test
    public void firingPostsTheNotificationAndRearms() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        onlyAlarm();
        // The alarm goes off: it leaves the AlarmManager and its broadcast reaches PushReceiver.
        shadowOf(alarms()).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Your pyramid is waiting", shadowOf(n).getContentTitle());
        assertEquals("Come back and tap to get closer to your gift card!", shadowOf(n).getContentText());
        assertEquals("Reminders", nm.getNotificationChannel(n.getChannelId()).getName());
        PendingIntent tap = n.contentIntent;
        // Tapping the notification opens SplashActivity through an activity pending intent, and a
        // notification channel named Reminders carries it.
        assertTrue(shadowOf(tap).isActivityIntent());
        assertEquals(SplashActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        // After firing, the receiver has scheduled its replacement, so again exactly one alarm is
        // pending.
        onlyAlarm();
    }

    @Test
    public void broadcastWithoutExtraFallsBackToDayPush() {
        // onReceive is called directly with no KEY_TYPE_PUSH extra, yet the day notification is
        // posted under id 1 and an alarm with the day type is scheduled.
        new PushReceiver().onReceive(app, new Intent(app, PushReceiver.class));
        onlyAlarm();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Your pyramid is waiting", shadowOf(shadowOf(nm).getNotification(1)).getContentTitle());
    }
}
