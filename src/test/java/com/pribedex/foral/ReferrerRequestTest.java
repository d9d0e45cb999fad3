/*
 * Robolectric tests of the install-referrer path. A referrer broadcast reaches the app's receiver,
 * which sets AppState's referrer flag and starts RequestIntentService. The service sends an
 * INSTALL request to the local server's requests endpoint. If that fails, the request is saved in
 * AppDatabase, and AppController's start queues it again. Each test first calls referrer() for the
 * service intent, then run() to execute it. The server runs only in tests that start it, which
 * lets one test force the failure.
 */
package com.pribedex.foral;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pribedex.foral.services.RequestIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.nio.file.Paths;
import java.util.Scanner;

import offerserver.OfferServer;
import unnamed.AppController;
import unnamed.AppDatabase;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReferrerRequestTest {

    /**
     * Robolectric's application, which receives the broadcast and records the started service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that need the send to fail; tearDown skips it then.
     */
    private OfferServer server;

    @Before
    public void setUp() {
        // Reset, so the assertions show this broadcast set the flag.
        AppState.setReferrerReceived(false);
        // AppController keeps the first application context of this JVM: start it on this test's one.
        ReflectionHelpers.setStaticField(AppController.class, "instance", null);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Sends the referrer broadcast and returns the service intent the receiver started. */
    private Intent referrer(String value) {
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", value));
        // Idles so the receiver runs before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The service the receiver started, or null if it started none.
        return shadowOf(app).getNextStartedService();
    }

    private RequestIntentService run(Intent intent) {
        // create() and handleIntent() run the service's work on the test thread, so it has
        // finished when this returns.
        return Robolectric.buildIntentService(RequestIntentService.class, intent).create().handleIntent().get();
    }

    private String requests() throws Exception {
        // GET of every request the server has recorded, as a JSON list.
        return new Scanner(new URL("http://127.0.0.1:8095/requests").openStream()).useDelimiter("\\A").next();
    }

    private static boolean referrerFlag() {
        return ReflectionHelpers.<Boolean>getStaticField(AppState.class, "referrerReceived");
    }

    @Test
    public void referrerBroadcastSendsInstallRequest() throws Exception {
        // Started before the broadcast, so the first send succeeds.
        server = OfferServer.start(8095, Paths.get("stubs/server/offers.json"));
        Intent started = referrer("utm_source=test");
        assertTrue(referrerFlag());
        // Pins the exact action the receiver puts on the service intent.
        assertEquals("bvnvbrtyrtyrt", started.getAction());

        RequestIntentService service = run(started);
        // The service runs in the foreground under notification 5001 and leaves the foreground
        // when done.
        assertEquals(5001, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isForegroundStopped());
        // Exactly one request: type INSTALL, a user without quotes and empty params. The referrer
        // value itself is not among the params.
        assertTrue(requests().matches("\\[\\{\"type\":\"INSTALL\",\"user\":\"[^\"]*\",\"params\":\\{}}]"));
        // A request that was sent is not also saved.
        assertTrue(new AppDatabase(app).getSavedRequests().isEmpty());
    }

    @Test
    public void failedRequestIsSavedAndSentAfterNextStart() throws Exception {
        // No server is running, so the send fails and the request is stored.
        run(referrer("utm_source=test"));
        assertEquals(1, new AppDatabase(app).getSavedRequests().size());

        server = OfferServer.start(8095, Paths.get("stubs/server/offers.json"));
        // start reads the saved rows, removes them and starts the service again; the next lines
        // run that service.
        AppController.getInstance(app).start();
        assertTrue(new AppDatabase(app).getSavedRequests().isEmpty());
        run(shadowOf(app).getNextStartedService());
        assertTrue(requests().contains("\"type\":\"INSTALL\""));
    }

    @Test
    public void malformedEscapeIsStillRecorded() throws Exception {
        server = OfferServer.start(8095, Paths.get("stubs/server/offers.json"));
        // A value with a malformed percent escape still sets the flag and sends the request.
        run(referrer("utm_source=100%zz"));
        assertTrue(referrerFlag());
        assertTrue(requests().contains("\"type\":\"INSTALL\""));
    }
}
