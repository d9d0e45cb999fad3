/*
 * Robolectric tests of ad handling, driven through MainActivity. Each test starts the activity
 * from a fresh state, takes its AdManager, and reads private fields of it and of the network
 * managers by reflection. fill puts fake AdMob, AdColony and Fyber ads in place, and each fake
 * records its shows in log. shown drains the looper, adds any started Fyber activity, and returns
 * and clears the log. Rewards show up as changes to AppPrefs' click count, which starts these
 * tests at 1,000,000, and each reward here lowers it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdNetwork.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.paypmake.fofgknr.fclikj.R;
import com.telledor.pike.giftcardspaypal.TestSupport;
import com.telledor.pike.giftcardspaypal.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;


/** The ad jobs through MainActivity and MainFragment, then AdManager's rules through the listeners it registered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestSupport.ViewToast.class)
public class AdManagerTest {

    /**
     * Filled by the fakes that fill installs; shown empties it.
     */
    private final List<String> log = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private AdManager ads;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ads = main.getAdManager();
        // Lets work posted during startup finish before a test inspects anything.
        idle();
    }

    @Test
    public void giftButtonShowsRewardedVideoOncePerFiveMinutes() throws Exception {
        fill();
        // 300,001 ms ago is just over five minutes, so the AdMob video may show; showing it stamps
        // the advert time with now, checked to within a second.
        AppPrefs.setAdvertTime(System.currentTimeMillis() - 300_001);
        click(R.id.ivMainGiftButton);
        assertEquals("[admob]", shown());
        assertTrue(System.currentTimeMillis() - AppPrefs.getAdvertTime() < 1_000);
        // 300,000 − 239,001 = 60,999 ms of the wait remain, which the toast shows as 01:00, and no
        // ad is shown.
        AppPrefs.setAdvertTime(System.currentTimeMillis() - 239_001);
        click(R.id.ivMainGiftButton);
        assertEquals("[]", shown());
        assertEquals("Your next gift video is ready in 01:00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerGridLoadsAdsShowsVideosInItsOrdersAndNeedsConnection() throws Exception {
        fill();
        RecyclerView grid = main.findViewById(R.id.rvOffer);
        // Positions 1 to 3 each show one network, AdMob, AdColony, then Fyber, whose start uses
        // request code 888.
        for (int i = 1; i < 4; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
        }
        assertEquals("[admob, adcolony, fyber888]", shown());
        // Position 0 shows no video; the log gets an AdMob loadAd and then the onAdNotAvailable
        // callback of the Fyber request listener.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("[load, onAdNotAvailable]", shown());
        // With no active network, the tap shows nothing and opens the No connection dialog.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("[]", shown());
        assertEquals("No connection", dialogText(ShadowDialog.getLatestDialog(), R.id.tvDialogTitle));
    }

    @Test
    public void every5000thTapAndCheatStartShowInterstitials() throws Exception {
        fill();
        AppPrefs.setClickCount(5_002);
        // Starting from 5,002, the first pyramid tap shows nothing and the second starts the Fyber
        // video; the boost button then shows the AdMob interstitial.
        click(R.id.ivMainPyramid);
        assertEquals("[]", shown());
        click(R.id.ivMainPyramid);
        assertEquals("[fyber888]", shown());
        click(R.id.ivMainClickBoostButton);
        assertEquals("[interstitial]", shown());
    }

    @Test
    public void earnedRewardIsReportedOnceOnResumeAndItsDialogRefreshesTheCount() {
        // Nothing is filled here, yet the gift tap marks a reward as awaited, so the AdMob
        // completion lowers the count from 1,000,000 to 999,500.
        click(R.id.ivMainGiftButton);
        admobListener().onRewardedVideoCompleted();
        assertEquals(999_500, AppPrefs.getClickCount());
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        idle();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for watching!", dialogText(reward, R.id.tvDialogTitle));
        // The dialog shows on resume while the counter still reads the old value; its button
        // refreshes the seven digits to 0999500.
        assertEquals("1000000", counter());
        reward.findViewById(R.id.btDialogPositive).performClick();
        idle();
        assertEquals("0999500", counter());
        controller.pause().resume();
        idle();
        // A second pause and resume opens no new dialog, so the reward is reported only once.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showMethodsTryTheArrayInOrderAndSkipEntriesWithoutACase() throws Exception {
        // Before fill no network has an ad, so both methods return false; loadAds and showBanner
        // must also run on that state.
        assertFalse(ads.showVideoAd(true, AdNetwork.values()));
        assertFalse(ads.showInterstitialAd(true, AdNetwork.values()));
        ads.loadAds();
        ads.showBanner();
        fill();
        // Every entry here is skipped by the method it is passed to, so the result is false and
        // nothing is logged; an empty array is false too.
        assertFalse(ads.showVideoAd(true, new AdNetwork[]{MY_OFFERS, FYBER_OFFER, SUPER_SONIC, ADMOB_INTERSTITIAL, APPLOVIN}));
        assertFalse(ads.showInterstitialAd(true, new AdNetwork[]{ADMOB_VIDEO, MY_OFFERS}));
        assertFalse(ads.showVideoAd(true, new AdNetwork[0]));
        assertEquals("[]", shown());
        // ADMOB_VIDEO is passed over and AdColony shows, so the result is true and FYBER_VIDEO is
        // never tried.
        assertTrue(ads.showInterstitialAd(false, new AdNetwork[]{ADMOB_VIDEO, ADCOLONY, FYBER_VIDEO}));
        assertEquals("[adcolony]", shown());
        assertTrue(ads.showInterstitialAd(false, new AdNetwork[]{ADMOB_INTERSTITIAL, ADCOLONY}));
        assertTrue(ads.showVideoAd(false, new AdNetwork[]{FYBER_VIDEO, ADMOB_VIDEO}));
        // The first entry that can show wins in each call: the interstitial, then Fyber ahead of
        // the AdMob video.
        assertEquals("[interstitial, fyber888]", shown());
        // an AdColony ad that does not play passes on to the next network
        ((AdColonyInterstitialListener) field(field(ads, "adColony"), "listener")).onRequestFilled(new AdColonyInterstitial());
        // Still true, because FYBER_VIDEO, the next entry, shows.
        assertTrue(ads.showVideoAd(false, new AdNetwork[]{ADCOLONY, FYBER_VIDEO}));
        assertEquals("[fyber888]", shown());
    }

    @Test
    public void networksRewardOnlyWhileARewardIsAwaited() throws Exception {
        // Callbacks are taken from private fields so the tests can fire them as each SDK would.
        AppLovinAdRewardListener appLovin = (AppLovinAdRewardListener) field(field(ads, "appLovin"), "rewardListener");
        AdColonyInterstitialListener adColony = (AdColonyInterstitialListener) field(field(ads, "adColony"), "listener");
        VideoEventListener video = ((VideoManager) field(ads, "videoManager")).getListener();
        ads.showVideoAd(false, new AdNetwork[]{ADMOB_VIDEO});
        admobListener().onRewardedVideoCompleted();
        appLovin.userRewardVerified(null, null);
        adColony.onClosed(null);
        // With false passed no reward is awaited, so none of the three callbacks changes the
        // count.
        assertEquals(1_000_000, AppPrefs.getClickCount());
        // The unfilled AdMob video still sets the flag; the unconfigured AppLovin and the
        // interstitial leave it as it is.
        ads.showVideoAd(true, new AdNetwork[]{APPLOVIN, ADMOB_VIDEO});
        ads.showInterstitialAd(false, new AdNetwork[]{APPLOVIN, ADMOB_INTERSTITIAL});
        admobListener().onRewardedVideoCompleted();
        appLovin.userRewardVerified(null, null);
        adColony.onClosed(null);
        // Once a reward is awaited, all three callbacks count 500 each without clearing it:
        // 1,000,000 − 3 × 500 = 998,500.
        assertEquals(998_500, AppPrefs.getClickCount());
        controller.pause().resume();
        admobListener().onRewardedVideoCompleted();
        // Pause and resume end the wait, so a later AdMob completion changes nothing.
        assertEquals(998_500, AppPrefs.getClickCount());
        // The video network's own reward counts whenever it is rewarded and not zero.
        video.onRewardResult(0, 0, true);
        video.onRewardResult(70, 70, false);
        video.onRewardResult(70, 70, true);
        // Only (70, 70, true) counts: 998,500 − 70 = 998,430.
        assertEquals(998_430, AppPrefs.getClickCount());
    }

    @Test
    public void activityResultsOfTheFyberCodes() throws Exception {
        // Code 8 with no data, before any fill, must be handled without an exception.
        main.onActivityResult(8, 0, null);
        idle();
        fill();
        FyberManager fyber = (FyberManager) field(ads, "fyber");
        ads.showVideoAd(true, new AdNetwork[]{FYBER_VIDEO});
        assertEquals("[fyber888]", shown());
        // Code 88 with CLOSE_FINISHED clears the offers intent, and the proxy logs
        // onAdNotAvailable from a new request.
        result(88, "CLOSE_FINISHED");
        assertNull(fyber.getMOffersIntent());
        assertEquals("[onAdNotAvailable]", shown());
        fyber.setMOffersIntent(new Intent());
        // Code 888 with null data also clears the offers intent.
        main.onActivityResult(888, 0, null);
        idle();
        assertNull(fyber.getMOffersIntent());
        // None of these count a reward: code 888 with other statuses or no status extra, or
        // CLOSE_FINISHED under codes 8 and 1.
        result(888, "CLOSE_ABORTED");
        result(888, "ERROR");
        result(888, "OTHER");
        main.onActivityResult(888, 0, new Intent());
        result(8, "CLOSE_FINISHED");
        result(1, "CLOSE_FINISHED");
        assertEquals(1_000_000, AppPrefs.getClickCount());
        // Only code 888 with CLOSE_FINISHED lowers the count by 500.
        result(888, "CLOSE_FINISHED");
        assertEquals(999_500, AppPrefs.getClickCount());
    }

    @Test
    public void fyberCurrencyDeltaSkipsZeroAnd500AndAnyWhileARewardIsAwaited() throws Exception {
        CurrencyCallback currency = (CurrencyCallback) field(field(ads, "fyber"), "listener");
        for (double delta : new double[]{0, 500, 120.7}) {
            currency.onSuccess(new CurrencyResponse(delta));
        }
        // Deltas 0 and 500 are skipped and 120.7 counts as 120: 1,000,000 − 120 = 999,880.
        assertEquals(999_880, AppPrefs.getClickCount());
        ads.showVideoAd(true, new AdNetwork[]{ADMOB_VIDEO});
        currency.onSuccess(new CurrencyResponse(120));
        // While a reward is awaited, the delta of 120 is ignored.
        assertEquals(999_880, AppPrefs.getClickCount());
    }

    /** Gives AdMob, AdColony and Fyber an ad to show, as keys and a fill would; each show is logged. */
    private void fill() throws Exception {
        // The fakes report themselves loaded, so AdManager treats each AdMob ad as ready.
        Object adMob = field(ads, "adMob");
        set(adMob, "interstitialAd", new InterstitialAd(main) {
            @Override public boolean isLoaded() { return true; }
            @Override public void show() { log.add("interstitial"); }
        });
        set(adMob, "rewardedVideoAd", new RewardedVideoAd() {
            @Override public boolean isLoaded() { return true; }
            @Override public void show() { log.add("admob"); }
            @Override public void loadAd(String id, AdRequest request) { log.add("load"); }
        });
        Object adColony = field(ads, "adColony");
        set(adColony, "appId", "app");
        set(adColony, "zoneId", "zone");
        ((AdColonyInterstitialListener) field(adColony, "listener")).onRequestFilled(new AdColonyInterstitial() {
            @Override public boolean show() { log.add("adcolony"); return true; }
        });
        FyberManager fyber = (FyberManager) field(ads, "fyber");
        set(fyber, "appId", "app");
        set(fyber, "securityToken", "token");
        set(fyber, "mOffersRequest", VideoOfferRequest.create((RequestListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RequestListener.class}, (proxy, method, args) -> {
                    log.add(method.getName());
                    return null;
                })));
        // With an offers intent set, a Fyber show starts an activity, which shown then reports.
        fyber.setMOffersIntent(new Intent("video"));
    }

    /** The shows logged since the last call; a started Fyber video reads "fyber" and its request code. */
    private String shown() {
        idle();
        // Only the next started-for-result activity is taken, so each call adds at most one Fyber
        // entry, placed after the logged shows.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        if (started != null) {
            log.add("fyber" + started.requestCode);
        }
        String shown = log.toString();
        log.clear();
        return shown;
    }

    private void result(int requestCode, String status) {
        main.onActivityResult(requestCode, 0, new Intent().putExtra("ENGAGEMENT_STATUS", status));
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private RewardedVideoAdListener admobListener() {
        return MobileAds.getRewardedVideoAdInstance(main).getRewardedVideoAdListener();
    }

    private String counter() {
        StringBuilder digits = new StringBuilder();
        for (int id : new int[]{R.id.tvMainClickCounter1, R.id.tvMainClickCounter2, R.id.tvMainClickCounter3,
                R.id.tvMainClickCounter4, R.id.tvMainClickCounter5, R.id.tvMainClickCounter6, R.id.tvMainClickCounter7}) {
            // The seven digit views are joined left to right, e.g. 999,500 reads 0999500.
            digits.append(((TextView) main.findViewById(id)).getText());
        }
        return digits.toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only the runtime class's own fields are searched, so an inherited field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
