package com.telledor.pike.giftcardspaypal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pribedex.foral.activities.OfferWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import offerserver.OfferServer;

/**
 * Starts the app in Robolectric, its host here, and writes a PNG of each screen it shows under
 * target/screens. Not a test: Surefire's default includes skip it; run it by name (README).
 * With -Dlaunch=offerwall it starts the offer server stand-in and opens the offer-wall screen by
 * explicit intent, as a host app would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        if ("offerwall".equals(System.getProperty("launch"))) {
            OfferServer server = OfferServer.start(8095, Paths.get("stubs/server/offers.json"));
            try {
                Activity wall = Robolectric.buildActivity(OfferWallActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), OfferWallActivity.class)).setup().get();
                waitFor(3000, null);
                capture(wall, "offerwall");
            } finally {
                server.stop();
            }
            return;
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        capture(splash, "splash");
        Intent next = waitFor(5000, splash);
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor(500, null);
        capture(main, "main-tutorial");
        // The tutorial lies over the main screen on a first start; its button takes it away.
        main.findViewById(com.paypmake.fofgknr.fclikj.R.id.btTutorial1Done).performClick();
        waitFor(500, null);
        capture(main, "main");
    }

    /** Lets real time pass, idling the main looper; returns the activity that {@code from} starts. */
    private static Intent waitFor(long millis, Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = from == null ? null : shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        if (from != null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return null;
    }

    private static void capture(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out);
    }
}
