/*
 * Drives the settings screen, the FAQ screen, the tutorial reset and the rating dialog through
 * real activity lifecycles under Robolectric, then checks the views, toasts and AppPrefs values
 * they leave behind. Each test starts from TestSupport.freshStart and builds MainActivity with
 * main(). Most tests reach SettingsActivity by clicking the gear and replaying the intent that
 * click recorded. The main looper is paused, so every click is followed by idle() to let posted
 * work and fragment transactions run before the assertions. Rating tests tell which dialog is up
 * by the REQUEST_CODE argument of the fragment tagged CommonDialogFragment.
 */
package com.telledor.pike.giftcardspaypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RatingBar;
import android.widget.TextView;

import com.paypmake.fofgknr.fclikj.R;
import com.telledor.pike.giftcardspaypal.view.activity.MainActivity;
import com.telledor.pike.giftcardspaypal.view.activity.SettingsActivity;
import com.telledor.pike.giftcardspaypal.view.fragment.FaqFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.SettingsFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.Tutorial1Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * One day in milliseconds (24 × 3,600 × 1,000 = 86,400,000), used to move the stored rating
     * dialog time back by whole or fractional days.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Overwritten by every call to main(), so it holds the controller of the newest MainActivity;
     * tests that later pause, stop, restart or destroy the main screen go through it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Resets the debounce flag and reinitialises AppPrefs with the tutorial passed, so no
        // tutorial overlay covers the main screen unless a test turns it back on.
        TestSupport.freshStart();
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper without moving the clock, so
        // handlers and commits posted by a click take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        // performClick calls the listener at once, but whatever the listener posts waits on the
        // paused looper until idle() drains it.
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private MainActivity main() {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // controller is stored in the field before the activity is returned.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** The gear on the main screen, then the activity it starts. */
    private SettingsActivity settings() {
        MainActivity m = main();
        click(m, R.id.ivMainSettingsButton);
        // The gear click only records the intent with the shadow and starts nothing; building
        // SettingsActivity from that same intent carries its extras over, as a real start would.
        Intent next = shadowOf(m).getNextStartedActivity();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        idle();
        return s;
    }

    private static Fragment shown(FragmentActivity a, int container) {
        // Returns the fragment the container holds now, or null; tests use it to tell
        // SettingsFragment from FaqFragment.
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    /** The CommonDialogFragment showing in the activity, or null. */
    private static DialogFragment dialog(FragmentActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
    }

    private static int dialogCode(FragmentActivity a) {
        DialogFragment d = dialog(a);
        // Returns 0 when no dialog is showing, so one call can check both which dialog is up and
        // that none is.
        return d == null ? 0 : d.getArguments().getInt("REQUEST_CODE");
    }

    private static void press(FragmentActivity a, int button) {
        // Looks the button up in the dialog's own window, because a dialog's views are not in the
        // activity's view tree; a dialog must be showing.
        dialog(a).getDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void gearOpensSettingsWithItsTitle() {
        assertEquals("Settings", text(settings(), R.id.tvToolbarTitle));
    }

    @Test
    public void saveKeepsTheEmailClearsTheFieldAndToasts() {
        AppPrefs.setEmail("old@mail.com");
        SettingsActivity s = settings();
        assertEquals("old@mail.com", text(s, R.id.etSettingsEmail));
        ((TextView) s.findViewById(R.id.etSettingsEmail)).setText("new@mail.com");
        click(s, R.id.btSettingsSave);
        assertEquals("new@mail.com", AppPrefs.getEmail());
        // A successful save empties the field while the stored email keeps the new value.
        assertEquals("", text(s, R.id.etSettingsEmail));
        assertEquals("Email saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveChecksEmptyMissingAtAndOffline() {
        AppPrefs.setEmail("old@mail.com");
        SettingsActivity s = settings();
        TextView field = s.findViewById(R.id.etSettingsEmail);
        // An empty field fails the first check; a text without "@" fails the second; each check
        // only toasts.
        field.setText("");
        click(s, R.id.btSettingsSave);
        assertEquals("Please enter your email address.", ShadowToast.getTextOfLatestToast());
        field.setText("new.mail.com");
        click(s, R.id.btSettingsSave);
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        // With no active network the save stops before storing: a dialog is added, the stored
        // email stays old and the typed text stays in the field.
        shadowOf((ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        field.setText("new@mail.com");
        click(s, R.id.btSettingsSave);
        Fragment settings = shown(s, R.id.flSettingsFragmentContainer);
        // The dialog is searched in SettingsFragment's child fragment manager, not the activity's,
        // because that is where the offline dialog is added.
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("CommonDialogFragment"));
        assertEquals("old@mail.com", AppPrefs.getEmail());
        assertEquals("new@mail.com", text(s, R.id.etSettingsEmail));
    }

    @Test
    public void faqSlidesInWithItsTitleAndFourQuestions() {
        SettingsActivity s = settings();
        // No idle() here, so the slide animation on the new fragment's view can still be read;
        // executePendingTransactions attaches that view right away.
        s.findViewById(R.id.tvSettingsFaqButton).performClick();
        s.getSupportFragmentManager().executePendingTransactions();
        Fragment faq = shown(s, R.id.flSettingsFragmentContainer);
        assertTrue(faq instanceof FaqFragment);
        // It starts a full width to the right and slides to its place.
        Animation slide = faq.getView().getAnimation();
        // With a width and parent width of 100, a translation of one parent width comes out as 100
        // pixels, so MTRANS_X of 100 at time 0 means the view starts one full width to the right.
        slide.initialize(100, 100, 100, 100);
        Transformation start = new Transformation();
        slide.getTransformation(0, start);
        float[] m = new float[9];
        start.getMatrix().getValues(m);
        assertEquals(100f, m[Matrix.MTRANS_X], 0);
        // Running the looper lets the FAQ screen settle and lay out its list, so the toolbar title
        // and the first row can be read.
        idle();
        assertEquals("FAQ", text(s, R.id.tvToolbarTitle));
        RecyclerView list = s.findViewById(R.id.rvFaq);
        assertEquals(4, list.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which is adapter position 0 while the list is
        // unscrolled.
        assertEquals("How do I play?", ((TextView) list.getChildAt(0).findViewById(R.id.tvRvFaqItemQuestion)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvRvFaqItemAnswer)).getText().toString().startsWith("Tap the pyramid."));
    }

    @Test
    public void backFromFaqReturnsToSettingsAndBackFromSettingsLeaves() {
        SettingsActivity s = settings();
        click(s, R.id.tvSettingsFaqButton);
        // The toolbar arrow and the system back both take the FAQ off and restore SettingsFragment
        // with its title; a second system back, with nothing left to pop, finishes the activity.
        click(s, R.id.ivToolbarBackArrow);
        assertTrue(shown(s, R.id.flSettingsFragmentContainer) instanceof SettingsFragment);
        assertEquals("Settings", text(s, R.id.tvToolbarTitle));
        click(s, R.id.tvSettingsFaqButton);
        s.onBackPressed();
        idle();
        assertTrue(shown(s, R.id.flSettingsFragmentContainer) instanceof SettingsFragment);
        assertFalse(s.isFinishing());
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void guideButtonBringsTheTutorialBack() {
        SettingsActivity s = settings();
        assertTrue(AppPrefs.isTutorialPassed());
        // The guide button clears the tutorial flag and finishes settings; the main screen is then
        // taken through the stop-and-return lifecycle, and on resume it shows the first tutorial
        // page.
        click(s, R.id.tvSettingsGuideButton);
        assertFalse(AppPrefs.isTutorialPassed());
        assertTrue(s.isFinishing());
        main.pause().stop().restart().start().resume();
        idle();
        assertTrue(shown(main.get(), R.id.flMainTutorialFragmentContainer) instanceof Tutorial1Fragment);
    }

    @Test
    public void ratingDialogKeepsItsRatingAndALowRatingGetsTheSorryDialog() {
        // With a launch count of 3 the rating dialog, request code 9011, is up as soon as the main
        // screen opens.
        AppPrefs.setLaunchCount(3);
        MainActivity m = main();
        assertEquals(9011, dialogCode(m));
        RatingBar bar = dialog(m).getDialog().findViewById(R.id.rrbDialogRating);
        // The bar starts at 4 and the preference mirrors it; moving the bar to 2 writes through to
        // AppPrefs at once, before any button press.
        assertEquals(4f, bar.getRating(), 0);
        assertEquals(4f, AppPrefs.getRating(), 0);
        bar.setRating(2);
        assertEquals(2f, AppPrefs.getRating(), 0);
        long before = System.currentTimeMillis();
        // With a rating of 2 the positive button marks the app rated, stamps the dialog time and
        // replaces the dialog with the one coded 9012.
        press(m, R.id.btDialogPositive);
        assertEquals(9012, dialogCode(m));
        assertTrue(AppPrefs.isRated());
        assertTrue(AppPrefs.getRateDialogTime() >= before);
    }

    @Test
    public void highRatingOpensTheStore() {
        AppPrefs.setLaunchCount(3);
        MainActivity m = main();
        // With the starting rating of 4 the positive button starts an ACTION_VIEW intent at the
        // app's store page and leaves no dialog behind.
        press(m, R.id.btDialogPositive);
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.paypmake.fofgknr.fclikj", store.getDataString());
        assertEquals(0, dialogCode(m));
    }

    @Test
    public void unansweredRatingDialogWaitsThreeDaysAndDeclineIsRecorded() {
        AppPrefs.setLaunchCount(3);
        long shown = System.currentTimeMillis();
        assertEquals(9011, dialogCode(main()));
        // Closing the screen without answering stamps the dialog time, so reopening right away
        // shows nothing because less than 3 days have passed.
        main.pause().stop().destroy();
        assertTrue(AppPrefs.getRateDialogTime() >= shown);
        assertEquals(0, dialogCode(main()));

        // Moving the stamp back exactly 3 days makes the dialog due again; the negative button
        // then records a decline rather than a rating and stamps a new time.
        AppPrefs.setRateDialogTime(AppPrefs.getRateDialogTime() - 3 * DAY);
        MainActivity m = main();
        long before = System.currentTimeMillis();
        press(m, R.id.btDialogNegative);
        assertTrue(AppPrefs.isRateDeclined());
        assertFalse(AppPrefs.isRated());
        assertTrue(AppPrefs.getRateDialogTime() >= before);
        assertEquals(0, dialogCode(m));
    }

    /** Sets the answer state with the dialog time {@code days} ago and says whether the dialog shows. */
    private boolean asks(int launches, boolean rated, float rating, boolean declined, double days) {
        AppPrefs.setLaunchCount(launches);
        AppPrefs.setRated(rated);
        AppPrefs.saveRating(rating);
        AppPrefs.setRateDeclined(declined);
        // days may be fractional: 3.01 days is 3.01 × 86,400,000 = 260,064,000 ms before now, just
        // past the 3-day mark.
        AppPrefs.setRateDialogTime(System.currentTimeMillis() - (long) (days * DAY));
        // Each call opens a new MainActivity, so the show-or-not decision is made afresh from the
        // prefs just written.
        return dialogCode(main()) == 9011;
    }

    @Test
    public void ratingWindows() {
        // The rows read as: never answered needs 3 launches and more than 3 days; a decline waits
        // more than 7 days even with 0 launches; a rating of 3 also waits 7 days; a rating of 4
        // never asks again.
        assertTrue(asks(3, false, 0, false, 3.01));
        assertFalse(asks(3, false, 0, false, 2.99));
        assertFalse(asks(2, false, 0, false, 30));
        assertTrue(asks(0, false, 0, true, 7.01));
        assertFalse(asks(9, false, 0, true, 6.99));
        assertTrue(asks(0, true, 3, false, 7.01));
        assertFalse(asks(9, true, 3, false, 6.99));
        assertFalse(asks(9, true, 4, false, 30));
        // With the tutorial not passed, the dialog stays hidden even though every other condition
        // for it holds.
        AppPrefs.setTutorialPassed(false);
        assertFalse(asks(3, false, 0, false, 30));
    }
}
