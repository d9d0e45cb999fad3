/*
 * Robolectric tests of imported offers. Confirming one on the wall stores an AcceptedTask in
 * AppDatabase and sets an alarm for TaskCheckReceiver. The receiver asks the local server whether
 * each task's postback has arrived. Tasks that are complete are rewarded through AppState's
 * completed listener, which lowers the click count, and are removed. Tasks still pending stay, and
 * the alarm is set again. setUp starts the server, sets ANDROID_ID to user9 so the postbacks match
 * this device's user, and opens MainActivity to register the listener.
 */
package com.pribedex.foral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribedex.foral.activities.OfferWallActivity;
import com.pribedex.foral.receivers.TaskCheckReceiver;
import com.telledor.pike.giftcardspaypal.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import offerserver.OfferServer;
import unnamed.AcceptedTask;
import unnamed.AppDatabase;
import unnamed.AppPrefs;
import unnamed.AppState;
import unnamed.OfferWall;

/** Imported offers: confirmed on the wall, checked with the offer server, rewarded through AdManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskCheckTest {

    /**
     * The application whose database, preferences and alarms these tests inspect.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private OfferServer server;
    /**
     * Shadow of the alarm service, used to find and fire the check alarm.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; tearDown always stops it.
        server = OfferServer.start(8095, Paths.get("stubs/server/offers.json"));
        // postback() sends user=user9, so this id must match the user the app reports.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "user9");
        // Prefs are initialised before anything reads the click count.
        AppPrefs.init(app);
        AppPrefs.setTutorialPassed(true);
        // Shared by checkAlarm and the tests that fire alarms.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Registers AdManager's listener for completed offers.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmedImportedOfferIsRewardedOnceThePostbackArrives() throws Exception {
        // Position 2 holds the imported offer, id 3.
        confirm(2);
        AcceptedTask task = new AppDatabase(app).getAcceptedTasks().get(0);
        assertEquals(3, task.getOfferId());
        ShadowAlarmManager.ScheduledAlarm alarm = checkAlarm();
        // The check is due 600 000 ms (10 minutes) after acceptance, give or take 1 s.
        assertEquals(600_000, alarm.triggerAtTime - task.getAcceptedAt(), 1_000);
        // Recorded before the alarm fires, so the check finds the offer complete.
        postback(3);
        // Delivers the alarm's PendingIntent, which runs the receiver.
        alarms.fireAlarm(alarm);
        // Offer 3's reward takes the count to 995 000. The check runs in the background, so the
        // test polls.
        await(() -> AppPrefs.getClickCount() == 995_000);
        assertTrue(new AppDatabase(app).getAcceptedTasks().isEmpty());
    }

    @Test
    public void pendingTaskStaysAndIsCheckedAgain() throws Exception {
        // Two pending tasks, for offers 3 and 4.
        new AppDatabase(app).addAcceptedTask(new AcceptedTask(3, 1));
        new AppDatabase(app).addAcceptedTask(new AcceptedTask(4, 2));
        // Only offer 3 has a postback at this point.
        postback(3);
        // Called directly with a null intent; the receiver does its work without one.
        new TaskCheckReceiver().onReceive(app, null);
        await(() -> AppPrefs.getClickCount() == 995_000);
        // Offer 4 stays, still waiting for its postback.
        assertEquals(4, new AppDatabase(app).getAcceptedTasks().get(0).getOfferId());
        postback(4);
        // The alarm exists again because a task was still pending; firing it checks offer 4.
        alarms.fireAlarm(checkAlarm());
        // Offer 4's reward lowers the count by another 10 000.
        await(() -> AppPrefs.getClickCount() == 985_000);
        assertTrue(new AppDatabase(app).getAcceptedTasks().isEmpty());
        // No alarm is set once no task is left.
        assertNull(checkAlarm());
    }

    @Test
    public void completionCheckedBeforeTheMainScreenWaitsForItsHook() throws Exception {
        // As in a new process, where no main screen has registered the hook yet.
        Method hook = AppState.class.getDeclaredMethod("setCompletedListener", OfferWall.CompletedListener.class);
        hook.setAccessible(true);
        // Clears the listener by reflection, through AppState's private setter.
        hook.invoke(null, (Object) null);
        new AppDatabase(app).addAcceptedTask(new AcceptedTask(3, 1));
        postback(3);
        new TaskCheckReceiver().onReceive(app, null);
        // With no listener, the completed task is not rewarded: it is kept and the alarm is set
        // again.
        await(() -> checkAlarm() != null);
        assertEquals(3, new AppDatabase(app).getAcceptedTasks().get(0).getOfferId());
        // Opening the main screen registers the listener again.
        Robolectric.buildActivity(MainActivity.class).setup();
        alarms.fireAlarm(checkAlarm());
        await(() -> AppPrefs.getClickCount() == 995_000);
        assertTrue(new AppDatabase(app).getAcceptedTasks().isEmpty());
        // Nothing is left to check, so no alarm remains.
        assertNull(checkAlarm());
    }

    @Test
    public void nonImportedOfferStoresNothing() throws Exception {
        // Position 0 is a link offer, which neither stores a task nor sets an alarm.
        confirm(0);
        assertTrue(new AppDatabase(app).getAcceptedTasks().isEmpty());
        assertNull(checkAlarm());
    }

    /** Opens the wall, taps the offer at this position and confirms it in its dialog. */
    private void confirm(int position) throws Exception {
        // No CardSpec is used here, so the list is found by walking the view tree.
        OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class).setup().get();
        RecyclerView list = find(wall.getWindow().getDecorView());
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The positive button confirms the offer. The idle after it runs what the confirmation
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pending alarm to TaskCheckReceiver, if any; MainActivity's push alarm is set too. */
    private ShadowAlarmManager.ScheduledAlarm checkAlarm() {
        // Matches by the receiver class of the saved intent, because MainActivity schedules
        // another alarm as well.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(TaskCheckReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof check in the condition guards the cast; leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // No RecyclerView below this view.
        return null;
    }

    /** The advertiser's postback to the offer server for this device's user. */
    private static void postback(int offer) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:8095/postback?user=user9&offer=" + offer).openConnection();
        // The server answers 200 once it has recorded the postback.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Idles the main looper while background work runs, until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 400 tries with a 25 ms sleep give 10 s. The loop stops as soon as the condition holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checks once more, so a timeout fails with an assertion instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
