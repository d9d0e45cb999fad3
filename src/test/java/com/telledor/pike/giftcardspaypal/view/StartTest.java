/*
 * Robolectric tests of the app's launch. Before each test, Rx timers on the computation scheduler
 * are tied to a manually advanced TestScheduler and IO work runs inline on the trampoline. The
 * launcher activity named in the manifest is then started, and the stored launch count is saved as
 * a baseline. The helper after moves the virtual clock and drains the main looper, then reports
 * what the splash started. Together they check the two-second hand-off to MainActivity, the
 * launch-count increase, and that stopping the splash early drops the pending start.
 */
package com.telledor.pike.giftcardspaypal.view;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telledor.pike.giftcardspaypal.Application;
import com.telledor.pike.giftcardspaypal.view.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<? extends Activity> splash;
    private int launches;

    /** The launcher entry of the manifest, in the real Application, whose onCreate set up AppPrefs. */
    @Before
    public void launch() throws Exception {
        // Rx timers on the computation scheduler now fire only when clock is advanced, so the
        // splash delay is measured in virtual milliseconds.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);
        // Read before the splash is created, so each test compares the count after launch with
        // this baseline.
        launches = AppPrefs.getLaunchCount();
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the package manager, so the test starts whatever the
        // manifest declares; setup drives the activity through create, start and resume.
        splash = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
    }

    @After
    public void reset() {
        // Removes the scheduler hooks so later tests get the real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * The clock is advanced first so due timers fire, then the looper is idled so work posted to
     * it runs; null means the splash started nothing.
     */
    private Intent after(long ms) {
        clock.advanceTimeBy(ms, MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainAfterTwoSecondsCountsTheLaunchAndFinishes() {
        // 1999 ms then 1 ms more: nothing may start before the 2000 ms mark, and MainActivity must
        // start exactly at it.
        assertNull(after(1999));
        Intent next = after(1);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertEquals(launches + 1, AppPrefs.getLaunchCount());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(com.paypmake.fofgknr.fclikj.R.id.ivMainPyramid));
    }

    @Test
    public void leavingTheSplashWithinTwoSecondsCancelsTheLaunchUntilItComesBack() {
        after(1000);
        splash.pause().stop();
        // Stopped at 1000 ms, nothing starts even 5000 virtual ms later, so the pending start was
        // dropped, not delayed.
        assertNull(after(5000));
        assertFalse(splash.get().isFinishing());
        assertEquals(launches, AppPrefs.getLaunchCount());
        splash.restart();
        // After restart the full 2000 ms wait begins again, not the 1000 ms that remained.
        assertNull(after(1999));
        assertNotNull(after(1));
    }
}
