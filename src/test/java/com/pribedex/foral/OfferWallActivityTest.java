/*
 * Robolectric tests of OfferWallActivity against a local offer server on port 8095, loaded from
 * stubs/server/offers.json. setUp starts a fresh server for each test and clears AppState's
 * config. tearDown stops the server. The wall loads on background threads, so every check that
 * follows an action goes through await. await idles the main looper until the views reach the
 * expected state. Views are found by the ids in the shared CardSpec instance. Some tests change
 * the server's offer list through its admin/offers endpoint, and others read the clicks the app
 * recorded from /clicks.
 */
package com.pribedex.foral;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribedex.foral.activities.OfferWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import offerserver.OfferServer;
import unnamed.AppState;
import unnamed.CardSpec;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferWallActivityTest {

    /**
     * Robolectric's application for this test, used for intents, the package manager and the
     * clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same CardSpec instance the activity uses. missingSpecIdFailsAtBind shows this: editing
     * it here changes what the activity builds, so its generated ids match the activity's views.
     */
    private final CardSpec spec = CardSpec.getInstance();
    private OfferServer server;
    private OfferWallActivity activity;

    @Before
    public void setUp() throws Exception {
        // Starts with no config, so listLoads proves that this run's load stored {"version":1}.
        AppState.setConfig(null);
        // A fresh server per test on port 8095, the port that http() hard-codes too.
        server = OfferServer.start(8095, Paths.get("stubs/server/offers.json"));
    }

    @After
    public void tearDown() {
        // Null check because failedLoadShowsEmptyStateAndToast stops and clears the server itself.
        if (server != null) server.stop();
    }

    /** Polls the condition, idling the main looper, until it holds (AsyncTasks run on real threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 1500 tries with a 20 ms sleep give at most about 30 s, plus the time spent idling.
        for (int i = 0; i < 1500; i++) {
            // Idles first, so results that background threads post to the main thread are applied
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Opens the screen by explicit intent, as a host app would, and waits for the wall. */
    private void open() throws Exception {
        // setup() drives the activity through create, start and resume. The explicit intent
        // carries no extras.
        activity = Robolectric.buildActivity(OfferWallActivity.class,
                new Intent(app, OfferWallActivity.class)).setup().get();
        awaitLoaded();
    }

    private void awaitLoaded() throws Exception {
        // Progress becomes GONE when loading ends, whether it succeeded, came back empty or
        // failed. The callers then check which view took its place.
        await(() -> view(spec.getProgress().getId()).getVisibility() == View.GONE);
    }

    private static void click(View v) {
        v.performClick();
        // Runs whatever the click posted, such as showing a dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the offer row at the position and returns the dialog it opens. */
    private AlertDialog tap(int position) throws Exception {
        RecyclerView list = view(spec.getRecycler().getId());
        // The list binds its rows only after layout, so the row at this position may not exist
        // right after loading.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        // Returns the most recent dialog. If the tap opened none, this is an older dialog or null.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String http(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8095/" + path).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST. With a null body the call stays a
        // GET.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // The \A delimiter makes the whole response one token. next() throws if the body is empty.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void listLoads() throws Exception {
        open();
        assertTrue(shown(spec.getRecycler().getId()));
        assertFalse(shown(spec.getTwoLine().getLayoutId()));
        // One row for each of the four offers in the seeded file; later tests tap positions 0, 1
        // and 3.
        assertEquals(4, ((RecyclerView) view(spec.getRecycler().getId())).getAdapter().getItemCount());
        assertEquals("Earn Coins", ((TextView) view(spec.getImageRow().getTitleId())).getText().toString());
        assertEquals("Complete any offer to earn Coins!",
                ((TextView) view(spec.getImageRow().getBodyId())).getText().toString());
        assertEquals("Rewards arrive after the advertiser confirms the offer.",
                ((TextView) view(spec.getHeader().getId())).getText().toString());
        // Reads AppState's private static config by reflection, since setUp cleared it.
        assertEquals("{\"version\":1}",
                ReflectionHelpers.getStaticField(AppState.class, "config").toString());
    }

    @Test
    public void emptyWallShowsEmptyStateAndRefreshReloads() throws Exception {
        // Keeps the seeded wall so it can be put back before the refresh.
        String wall = new String(Files.readAllBytes(Paths.get("stubs/server/offers.json")), "UTF-8");
        // Replaces the server's list with no offers before the screen opens.
        http("admin/offers", "{\"currency\":\"Coins\",\"footer\":\"\",\"offers\":[]}");
        open();
        assertTrue(shown(spec.getTwoLine().getLayoutId()));
        assertFalse(shown(spec.getRecycler().getId()));
        // An empty list is not an error: no toast appears, unlike a failed load.
        assertEquals(0, ShadowToast.shownToastCount());
        // the empty state wraps its title, body and footer, one under the other
        assertEquals(0, view(spec.getTwoLine().getTitleId()).getTop());
        assertTrue(view(spec.getTwoLine().getTitleId()).getBottom() <= view(spec.getTwoLine().getBodyId()).getTop());
        assertTrue(view(spec.getTwoLine().getBodyId()).getBottom() <= view(spec.getTwoLine().getFooterId()).getTop());
        assertEquals(view(spec.getTwoLine().getLayoutId()).getHeight(), view(spec.getTwoLine().getFooterId()).getBottom());

        // Restores the offers first, so the refresh has something to load.
        http("admin/offers", wall);
        // Clicks without idling, so the next checks catch the state the click set at once, before
        // the reload finishes.
        view(spec.getTwoLine().getFooterId()).performClick();
        // The footer's click switches to the progress view and hides the empty state straight
        // away.
        assertTrue(shown(spec.getProgress().getId()));
        assertFalse(shown(spec.getTwoLine().getLayoutId()));
        awaitLoaded();
        assertTrue(shown(spec.getRecycler().getId()));
        assertFalse(shown(spec.getTwoLine().getLayoutId()));
    }

    @Test
    public void failedLoadShowsEmptyStateAndToast() throws Exception {
        // With no server on the port, the load fails and the wall falls back to the empty state
        // with a toast.
        server.stop();
        // Cleared so tearDown does not stop the server a second time.
        server = null;
        open();
        assertTrue(shown(spec.getTwoLine().getLayoutId()));
        assertFalse(shown(spec.getRecycler().getId()));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmLinkOfferOpensUrl() throws Exception {
        open();
        AlertDialog dialog = tap(0);
        assertEquals("Install Sample Puzzle", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // ACTION_VIEW with the offer's link, recorded by Robolectric instead of being opened.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/offers/1", view.getDataString());
    }

    @Test
    public void confirmKeywordOfferOpensPlayStoreAndRecordsClick() throws Exception {
        // Registers a launcher activity for the store package, so the keyword branch finds
        // something to launch.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        open();
        AlertDialog dialog = tap(1);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(store, launch.getComponent());
        // Exact equality: the launch intent carries these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, launch.getFlags());
        // Offer id 2 sits at position 1. The click reaches the server after the store opens, so
        // the test polls for it.
        await(() -> clicks().contains("\"offer\":2"));
    }

    /** Keyword branch for the imported keyword type too; with no Play Store nothing opens, the click still goes out. */
    @Test
    public void importedKeywordOfferWithoutPlayStoreOnlyRecordsClick() throws Exception {
        open();
        // Position 3 holds offer 4, the imported keyword offer.
        click(tap(3).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> clicks().contains("\"offer\":4"));
        // No store activity is registered in this test, so nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String clicks() {
        try {
            // A null body makes this a GET of the recorded clicks.
            return http("clicks", null);
        } catch (Exception e) {
            // Rethrown unchecked, because a BooleanSupplier cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void copyPutsKeywordOnClipboard() throws Exception {
        open();
        AlertDialog dialog = tap(1);
        // The neutral button copies the keyword and leaves the dialog open.
        click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        assertEquals("sample notes offline", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied: sample notes offline", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeImageFinishes() throws Exception {
        open();
        // The image in the top row closes the screen.
        click(view(spec.getImageRow().getImageId()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingSpecIdFailsAtBind() {
        // A cached image row whose id is not the spec's: the layout then lacks the spec's row id.
        ConstraintLayout row = new ConstraintLayout(app);
        // A fresh generated id, which can never equal the spec's row id.
        row.setId(View.generateViewId());
        // Puts the foreign layout into the image row's cache by reflection, so the activity uses
        // it instead of building one.
        ReflectionHelpers.setField(spec.getImageRow(), "cachedLayout", row);
        try {
            Robolectric.buildActivity(OfferWallActivity.class).setup();
            fail();
        } catch (NullPointerException e) {
            // The bind step names the missing view in its NullPointerException.
            assertEquals("rootToolbarConstraintLayout == null", e.getMessage());
        } finally {
            // Cleared in finally, because the spec instance is shared and later tests must build
            // their own row.
            ReflectionHelpers.setField(spec.getImageRow(), "cachedLayout", null);
        }
    }
}
