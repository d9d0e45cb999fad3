/*
 * Exercises the main game screen: the seven-digit counter, taps that lower the stored click count
 * from 1,000,000 toward zero, and the pyramid stage images. It also covers the click boost and
 * auto clicker with their timers and cooldowns, the level and reward dialogs, the daily reward,
 * the tutorial and the quit dialog. Each test seeds AppPrefs, opens MainActivity with open(), then
 * taps views and advances the paused main looper with idle(ms) so timers fire at chosen virtual
 * times. Dialogs are CommonDialogFragment instances found by tag and told apart by their
 * REQUEST_CODE argument. TestSupport.ViewToast gives toasts a message view.
 */
package com.telledor.pike.giftcardspaypal.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypmake.fofgknr.fclikj.R;
import com.telledor.pike.giftcardspaypal.TestSupport;
import com.telledor.pike.giftcardspaypal.view.activity.MainActivity;
import com.telledor.pike.giftcardspaypal.view.fragment.CommonDialogFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.MainFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.Tutorial1Fragment;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestSupport.ViewToast.class)
public class MainScreenTest {
    /**
     * One hour in milliseconds (3,600,000), used for reward start times such as 25 × H.
     */
    private static final long H = 3_600_000;
    private ActivityController<MainActivity> c;
    private MainActivity a;
    /**
     * Wall-clock time taken in setup; tests that need a start time relative to after open()
     * refresh it.
     */
    private long now;

    @Before
    public void prefs() throws Exception {
        TestSupport.freshStart();
        now = System.currentTimeMillis();
    }

    private MainFragment open() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        // A zero duration runs only the tasks already due, without moving the virtual clock.
        idle(0);
        return main();
    }

    private MainFragment main() {
        return (MainFragment) a.getSupportFragmentManager().findFragmentById(R.id.flMainFragmentContainer);
    }

    private static void idle(long ms) {
        // Advances the virtual clock by ms and runs each task that falls due on the way, so
        // idle(6_000) lets ten 600 ms ticks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
            // Draining after every tap puts a dialog or state change from one tap in place before
            // the next.
            idle(0);
        }
    }

    private void tap(int id) {
        tap(id, 1);
    }

    private static int count() {
        return AppPrefs.getClickCount();
    }

    private String digits() {
        // The seven digit views are the first seven children of the first digit's parent; joining
        // their texts in order turns 42 into "0000042".
        ViewGroup g = (ViewGroup) a.findViewById(R.id.tvMainClickCounter1).getParent();
        String s = "";
        for (int i = 0; i < 7; i++) s += ((TextView) g.getChildAt(i)).getText();
        return s;
    }

    private int stage() {
        // Tells the stage by the drawable resource the pyramid image was created from.
        return shadowOf(((ImageView) a.findViewById(R.id.ivMainPyramid)).getDrawable()).getCreatedFromResId();
    }

    private static CommonDialogFragment dialog(FragmentManager fm) {
        return (CommonDialogFragment) fm.findFragmentByTag("CommonDialogFragment");
    }

    private CommonDialogFragment dialog() {
        // Level, reward and connection dialogs sit in MainFragment's child manager; the quit
        // dialog is looked up in the activity's manager instead.
        return dialog(main().getChildFragmentManager());
    }

    private static int code(CommonDialogFragment d) {
        return d.getArguments().getInt("REQUEST_CODE");
    }

    private static String text(CommonDialogFragment d, int id) {
        return ((TextView) d.getView().findViewById(id)).getText().toString();
    }

    private static void press(CommonDialogFragment d, int button) {
        d.getView().findViewById(button).performClick();
        idle(0);
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes the state of the existing active network instead of removing it, so the screen
        // sees it connected or disconnected.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private String s(int res) {
        return a.getString(res);
    }

    @Test
    public void mainScreenShowsTheSavedCountAsSevenDigitsAndTheStageOfTheLevel() {
        // 950,042 lies between 900,000 and 999,500, so level 1 shows the second orange stage, and
        // the counter shows it with one leading zero.
        AppPrefs.setClickCount(950_042);
        AppPrefs.setPyramidLevel(1);
        open();
        assertEquals("0950042", digits());
        assertEquals(R.drawable.pyramid_orange_2, stage());
    }

    @Test
    public void counterPadsToSevenDigitsInOrder() {
        MainFragment f = open();
        f.updateCounterDisplay(42);
        assertEquals("0000042", digits());
        // A negative value keeps the minus sign in the first slot and pads the rest: -5 becomes
        // "-000005".
        f.updateCounterDisplay(-5);
        assertEquals("-000005", digits());
    }

    /** A tap takes 1; the stage changes just below 999,500, 900,000, 500,000 and 100,000 (exclusive). */
    @Test
    public void tapsTakeOneAndTurnTheStageAtEachThreshold() {
        open();
        int[] at = {999_500, 900_000, 500_000, 100_000};
        int[] img = {R.drawable.pyramid_blue_1, R.drawable.pyramid_blue_2, R.drawable.pyramid_blue_3,
                R.drawable.pyramid_blue_4, R.drawable.pyramid_blue_5};
        for (int i = 0; i < at.length; i++) {
            // Starting 2 above each threshold, one tap leaves threshold + 1 with the old image and
            // the next lands on the threshold with the next image, e.g. 999,502 → 999,501 (blue 1)
            // → 999,500 (blue 2).
            AppPrefs.setClickCount(at[i] + 2);
            tap(R.id.ivMainPyramid);
            assertEquals(img[i], stage());
            tap(R.id.ivMainPyramid);
            assertEquals(at[i], count());
            assertEquals(img[i + 1], stage());
        }
        assertEquals("0100000", digits());
    }

    @Test
    public void offlineATapShowsTheConnectionDialogAndTakesNothing() {
        open();
        online(false);
        tap(R.id.ivMainPyramid);
        // The count stays at 1,000,000, the value shown when nothing was stored.
        assertEquals(1_000_000, count());
        assertEquals(s(R.string.connection_dialog_title), text(dialog(), R.id.tvDialogTitle));
    }

    @Test
    public void boostTakesThreeATapForSixtySecondsAndAutoClickTakesOneEvery600ms() {
        open();
        // During the boost a tap takes 3 (1,000,000 → 999,997); after 61 s of virtual time the
        // boost has ended and a tap takes 1 again.
        tap(R.id.ivMainClickBoostButton);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMainClickBoostTimer).getVisibility());
        tap(R.id.ivMainPyramid);
        assertEquals(999_997, count());
        idle(61_000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivMainClickBoostButton).getVisibility());
        tap(R.id.ivMainPyramid);
        assertEquals(999_996, count());

        // Moving the boost start 61 s back keeps the auto clicker from being refused; 6,000 ms at
        // 600 ms a tick is 10 ticks plus one at once, 11 in all.
        AppPrefs.setBoostStartTime(now - 61_000);
        tap(R.id.ivMainAutoClickButton);
        idle(6_000);
        assertEquals(999_996 - 11, count());
        // The 60 s run is over after 55 more seconds, so the flag clears and the button returns.
        idle(55_000);
        assertFalse(AppPrefs.isAutoClickActive());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivMainAutoClickButton).getVisibility());
    }

    @Test
    public void cheatsHaveTenMinuteCooldownsAndNeverRunTogether() {
        open();
        now = System.currentTimeMillis();
        // A boost started 30 s ago still runs, so the auto clicker is refused with a toast and its
        // start stays 0; the same holds the other way round.
        AppPrefs.setBoostStartTime(now - 30_000);
        tap(R.id.ivMainAutoClickButton);
        assertEquals(s(R.string.main_toast_cheat_same_time_info), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppPrefs.getAutoClickStartTime());

        AppPrefs.setBoostStartTime(0);
        AppPrefs.setAutoClickStartTime(now - 30_000);
        tap(R.id.ivMainClickBoostButton);
        assertEquals(s(R.string.main_toast_cheat_same_time_info), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppPrefs.getBoostStartTime());

        // 420,500 ms is 7 min 0.5 s ago, so about 2 min 59 s of the 10-minute cooldown remain and
        // the toast ends in 02:5x.
        AppPrefs.setAutoClickStartTime(System.currentTimeMillis() - 420_500);
        tap(R.id.ivMainAutoClickButton);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Auto clicker .* 02:5\\d"));
        tap(R.id.ivMainClickBoostButton);
        assertTrue(AppPrefs.getBoostStartTime() >= now);
        tap(R.id.tvMainClickBoostTimer);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Click boost .* (09:5\\d|10:00)"));
        // A boost started 61 s ago leaves 10:00 − 1:01 = 8:59 of its cooldown, hence 08:5x.
        AppPrefs.setBoostStartTime(System.currentTimeMillis() - 61_000);
        tap(R.id.ivMainClickBoostButton);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Click boost .* 08:5\\d"));
    }

    @Test
    public void autoClickCatchesUpForTheTimeTheScreenWasStopped() {
        open();
        tap(R.id.ivMainAutoClickButton);
        c.pause().stop();
        now = System.currentTimeMillis();
        // The run is still going: started 20 s ago, stopped 6 s ago, so restart charges the 6 s
        // away.
        AppPrefs.setAutoClickStartTime(now - 20_000);
        AppPrefs.setLastStopTime(now - 6_000);
        c.restart();
        idle(0);
        // 6 s away is 10 clicks, plus the first tick of each timer start
        assertEquals(1_000_000 - 1 - 10 - 1, count());
        c.stop();
        // the run ended while stopped, 20 s into it: the 40 s left are charged once
        AppPrefs.setAutoClickStartTime(now - 120_000);
        AppPrefs.setLastStopTime(now - 100_000);
        c.restart();
        idle(1_200);
        // Stopped 100 s ago, 20 s into a run started 120 s ago, so 40 s remain: 40,000 / 600 = 66
        // whole clicks from 999,988; the 1,200 ms of idling adds none because the run is over.
        assertEquals(999_988 - 66, count());
        assertFalse(AppPrefs.isAutoClickActive());
    }

    @Test
    public void countReachingZeroWobblesThenOffersTheNextLevel() {
        AppPrefs.setClickCount(1);
        open();
        long t = SystemClock.uptimeMillis();
        tap(R.id.ivMainPyramid);
        // the dialog waits for the wobble, 5 times 400 ms
        assertTrue(SystemClock.uptimeMillis() - t >= 2_000);
        CommonDialogFragment d = dialog();
        assertEquals(9000, code(d));
        // The offer text must mention $50 and then $150.
        assertTrue(text(d, R.id.tvDialogMessage).matches(".*\\$50\\b.*\\$150\\b.*"));
        // leaving and coming back, or a new screen in its place, does not take the level twice
        c.pause().stop();
        c.restart();
        // recreate replaces the activity and its fragments, so a is re-read before the restored
        // dialog is found; the positive press then raises the level once, resetting the count and
        // showing orange stage 1.
        c.recreate();
        a = c.get();
        idle(0);
        press(dialog(), R.id.btDialogPositive);
        assertEquals(1_000_000, count());
        assertEquals(1, AppPrefs.getPyramidLevel());
        assertEquals(R.drawable.pyramid_orange_1, stage());
    }

    /** A boost tap and the auto clicker, on screen or charged for time away, stop at 0 and offer the next level. */
    @Test
    public void boostAndAutoClickStopAtZeroAndOfferTheNextLevel() {
        AppPrefs.setClickCount(2);
        open();
        tap(R.id.ivMainClickBoostButton);
        // With 2 left, a boosted tap that would take 3 stops at 0.
        tap(R.id.ivMainPyramid);
        assertEquals(0, count());
        idle(2_500);
        press(dialog(), R.id.btDialogPositive);
        AppPrefs.setClickCount(30);
        c.pause().stop();
        // 40 s left in the run is 66 clicks, more than 30, so the catch-up stops at 0 and the
        // level dialog follows the wobble.
        AppPrefs.setAutoClickActive(true);
        AppPrefs.setAutoClickStartTime(now - 120_000);
        AppPrefs.setLastStopTime(now - 100_000);
        c.restart();
        idle(2_500);
        assertEquals(0, count());
        press(dialog(), R.id.btDialogPositive);
        AppPrefs.setClickCount(5);
        c.pause().stop();
        // 6 s away is 10 clicks plus the first tick, more than the 5 left, so this run also ends
        // at 0.
        AppPrefs.setAutoClickStartTime(now - 20_000);
        AppPrefs.setLastStopTime(now - 6_000);
        c.restart();
        idle(2_500);
        assertEquals(0, count());
        assertEquals(9000, code(dialog()));
        // the run that reached 0 is over and does not come back
        c.pause().stop();
        c.restart();
        assertFalse(AppPrefs.isAutoClickActive());
    }

    @Test
    public void declineLeadsToTheRewardFormWhichChecksTheEmailAndRestartsAtLevelZero() {
        AppPrefs.setClickCount(1);
        AppPrefs.setPyramidLevel(2);
        AppPrefs.setEmail("old@example.com");
        open();
        tap(R.id.ivMainPyramid);
        // Declining the level dialog (9000) opens the reward form (9001), prefilled with the
        // stored email.
        press(dialog(), R.id.btDialogNegative);
        CommonDialogFragment form = dialog();
        assertEquals(9001, code(form));
        EditText email = form.getView().findViewById(R.id.etDialogEmail);
        assertEquals("old@example.com", email.getText().toString());
        email.setText("");
        press(form, R.id.btDialogPositive);
        assertEquals(s(R.string.common_toast_email_empty_check), ShadowToast.getTextOfLatestToast());
        email.setText("me.example.com");
        press(form, R.id.btDialogPositive);
        assertEquals(s(R.string.common_toast_email_format_check), ShadowToast.getTextOfLatestToast());
        // Offline, a valid email opens a connection dialog inside the form's child manager and is
        // not stored.
        online(false);
        email.setText("me@example.com");
        press(form, R.id.btDialogPositive);
        assertNotNull(dialog(form.getChildFragmentManager()));
        assertEquals("old@example.com", AppPrefs.getEmail());
        online(true);
        // Back online the same press stores the email, toasts, closes the form and restarts at
        // level 0 with the full count and blue stage 1.
        press(form, R.id.btDialogPositive);
        assertEquals("me@example.com", AppPrefs.getEmail());
        assertEquals(s(R.string.main_toast_reward_info), ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        assertEquals(1_000_000, count());
        assertEquals(0, AppPrefs.getPyramidLevel());
        assertEquals(R.drawable.pyramid_blue_1, stage());
    }

    @Test
    public void levelThreeGoesStraightToTheRewardForm() {
        AppPrefs.setClickCount(1);
        AppPrefs.setPyramidLevel(3);
        open();
        tap(R.id.ivMainPyramid);
        // At level 3 a count of 0 opens the reward form at once, with no next-level offer.
        assertEquals(9001, code(dialog()));
        // leaving and coming back keeps the form and the last level
        c.pause().stop();
        c.restart();
        idle(0);
        assertEquals(9001, code(dialog()));
        assertEquals(3, AppPrefs.getPyramidLevel());
    }

    @Test
    public void everyFiftyTapsTheDailyRewardShowsSevenDaysAndTakingOneAdvances() {
        AppPrefs.setDailyRewardIndex(2);
        AppPrefs.setRewardStartTime(now - 25 * H);
        open();
        // 49 taps show nothing; with the last reward 25 h ago, the 50th opens the daily reward
        // dialog (9002).
        tap(R.id.ivMainPyramid, 49);
        assertNull(dialog());
        tap(R.id.ivMainPyramid);
        CommonDialogFragment d = dialog();
        assertEquals(9002, code(d));
        RecyclerView rv = d.getView().findViewById(R.id.rvDialogDailyReward);
        assertEquals(7, rv.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            ImageView check = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivDailyItemCheck);
            // Only days before the current index 2 carry a check drawable.
            assertEquals(i < 2, check.getDrawable() != null);
        }
        press(d, R.id.btDialogPositive);
        // 50 taps plus the 3,000 this day's reward takes; the index advances and the time is
        // stamped anew.
        assertEquals(1_000_000 - 50 - 3_000, count());
        assertEquals(3, AppPrefs.getDailyRewardIndex());
        assertTrue(AppPrefs.getRewardStartTime() >= now);
    }

    /** Under 24 h nothing; over 48 h the week restarts; after day 7 a new week starts at day 1. */
    @Test
    public void dailyRewardFollowsThe24And48HourRulesAndWrapsTheWeek() {
        open();
        AppPrefs.setDailyRewardIndex(3);
        AppPrefs.setRewardStartTime(now - 23 * H);
        // At 23 h, 50 taps bring no dialog; at 49 h the index falls back to 0; from index 7 at 25
        // h the new week's first day takes 1,000 and the index becomes 1.
        tap(R.id.ivMainPyramid, 50);
        assertNull(dialog());
        AppPrefs.setRewardStartTime(now - 49 * H);
        tap(R.id.ivMainPyramid, 50);
        assertEquals(0, AppPrefs.getDailyRewardIndex());
        dialog().dismiss();
        AppPrefs.setDailyRewardIndex(7);
        AppPrefs.setRewardStartTime(now - 25 * H);
        tap(R.id.ivMainPyramid, 50);
        int before = count();
        press(dialog(), R.id.btDialogPositive);
        assertEquals(before - 1_000, count());
        assertEquals(1, AppPrefs.getDailyRewardIndex());
    }

    @Test
    public void tutorialShowsOnEachResumeUntilItsButtonMarksItPassed() {
        AppPrefs.setTutorialPassed(false);
        open();
        FragmentManager fm = a.getSupportFragmentManager();
        Object first = fm.findFragmentById(R.id.flMainTutorialFragmentContainer);
        assertTrue(first instanceof Tutorial1Fragment);
        // Each resume puts a new Tutorial1Fragment in the container while the tutorial is not
        // passed; once its button marks it passed, a resume leaves the container empty.
        c.pause().resume();
        idle(0);
        assertNotSame(first, fm.findFragmentById(R.id.flMainTutorialFragmentContainer));
        tap(R.id.btTutorial1Done);
        assertTrue(AppPrefs.isTutorialPassed());
        c.pause().resume();
        idle(0);
        assertNull(fm.findFragmentById(R.id.flMainTutorialFragmentContainer));
    }

    @Test
    public void backAsksFirstAndTheQuitDialogsPositiveButtonFinishes() {
        open();
        // The first back opens a dialog whose negative button keeps the activity; the second shows
        // the 9014 dialog in the activity's manager, and its positive button finishes.
        a.onBackPressed();
        idle(0);
        press(dialog(a.getSupportFragmentManager()), R.id.btDialogNegative);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        idle(0);
        CommonDialogFragment d = dialog(a.getSupportFragmentManager());
        assertEquals(9014, code(d));
        press(d, R.id.btDialogPositive);
        assertTrue(a.isFinishing());
    }

    @Test
    public void offerGridHasFourItemsAndATapReachesOnDialogButton() {
        open();
        online(false);
        RecyclerView rv = a.findViewById(R.id.rvOffer);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Offline, tapping the fourth offer item shows the connection dialog.
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(0);
        assertEquals(s(R.string.connection_dialog_title), text(dialog(), R.id.tvDialogTitle));
    }
}
