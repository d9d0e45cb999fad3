/*
 * Drives AdMob, AppLovin, AdColony, Fyber, an offer wall and a video manager for MainActivity, and
 * lowers the click count stored in AppPrefs when they report rewards. Each rewarded show method
 * sets awaitingReward first; the AdMob, AppLovin, AdColony and Fyber-video completion paths then
 * set rewardEarned and subtract 500, and onResume fires the RewardCallback once both flags are
 * true, clearing them. showInterstitialAd and showVideoAd try networks in the order given and stop
 * at the first that shows. The hosting activity must forward onActivityResult, onResume and
 * onPause so Fyber results and lifecycle hooks are handled.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.telledor.pike.giftcardspaypal.view.activity.MainActivity;

import java.util.List;
import java.util.Map;

public class AdManager {

    private static final String TAG = "AdManager";

    private MainActivity activity;
    private OfferWall offerWall;
    private VideoManager videoManager;
    private AdMobManager adMob;
    private AppLovinManager appLovin;
    private AdColonyManager adColony;
    /**
     * Set only by completion callbacks while awaitingReward is true, and cleared only in onResume.
     */
    private boolean rewardEarned;
    /**
     * Takes the reward argument of the latest show call, even if that show then fails, and is
     * reset to false only in onResume after a reward is delivered.
     */
    private boolean awaitingReward;
    private RewardCallback callback;
    private FyberManager fyber;

    public AdManager(MainActivity activity, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initAdNetworks();
    }


    private void initAdNetworks() {

        adMob = new AdMobManager(activity, new AdListener(), new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {


            }

            @Override
            public void onRewardedVideoAdOpened() {


            }

            @Override
            public void onRewardedVideoStarted() {


            }

            @Override
            public void onRewardedVideoAdClosed() {


            }

            @Override
            public void onRewarded(RewardItem rewardItem) {


            }

            @Override
            public void onRewardedVideoAdLeftApplication() {


            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {


            }

            @Override
            public void onRewardedVideoCompleted() {
                // Only a rewarded show counts: completion sets rewardEarned and takes 500 off the
                // click count, e.g. 1200 becomes 700. onRewarded itself does nothing.
                if (awaitingReward) {
                    rewardEarned = true;
                    AppPrefs.setClickCount(AppPrefs.getClickCount() - 500);
                }
            }
        });


        appLovin = new AppLovinManager(activity, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {


            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {


            }
        }, new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {


                // Inside this check awaitingReward is true, so rewardEarned becomes true, as in
                // the AdMob path.
                if (awaitingReward) {
                    rewardEarned = awaitingReward;
                    AppPrefs.setClickCount(AppPrefs.getClickCount() - 500);
                }
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map map) {


            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {


            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {


            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {


            }
        }, new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {


            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

            }
        });

        // The completed offers from the offer wall are handed to deductPoints.
        offerWall = new OfferWall(activity, offers -> deductPoints(offers));

        videoManager = new VideoManager(activity, new VideoEventListener() {
            @Override
            public void onEvent(VideoEvent event) {

            }

            @Override
            public boolean onRewardResult(int amount, int total, boolean rewarded) {
                // Subtracts the amount VideoManager reports only when it is nonzero and marked
                // rewarded, e.g. amount 30 lowers 300 to 270; true is returned in every case.
                if (amount != 0 && rewarded) {
                    AppPrefs.setClickCount(AppPrefs.getClickCount() - amount);
                }
                return true;
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onStatusChanged(boolean available, VideoEvent event) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onAvailabilityChanged(boolean available) {

            }

            @Override
            public void onError(VideoEvent event) {

            }
        });

        adColony = new AdColonyManager(activity, new AdColonyInterstitialListener() {
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG, "onRequestNotFilled: ");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d(TAG, "onOpened: ");
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                Log.d(TAG, "onClosed: ");
                // A new request goes out on every close, and onRequestFilled stores the new ad
                // through setAd so the next showAdColony has a fresh one.
                adColony.requestAd();
                if (awaitingReward) {
                    rewardEarned = awaitingReward;
                    AppPrefs.setClickCount(AppPrefs.getClickCount() - 500);
                }
            }


            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                Log.d(TAG, "onIAPEvent: ");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                Log.d(TAG, "onExpiring: ");
            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                Log.d(TAG, "onLeftApplication: ");
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                Log.d(TAG, "onClicked: ");
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                Log.d(TAG, "onRequestFilled: ");
                // The stored ad is what showAdColony shows and what onResume checks for expiry.
                adColony.setAd(ad);
            }
        });

        fyber = new FyberManager(activity, new CurrencyCallback() {
            @Override
            public void onSuccess(CurrencyResponse response) {
                // The delta is cast to int, dropping any fraction. Zero and exactly 500, the
                // amount the rewarded paths subtract, are skipped, and any other delta is skipped
                // while awaitingReward is true; e.g. a delta of 120 with no pending reward lowers
                // 1000 to 880.
                int coinsDelta = (int) response.getCoinsDelta();
                if (coinsDelta != 0 && coinsDelta != 500) {
                    if (awaitingReward) {
                        return;
                    }
                    AppPrefs.setClickCount(AppPrefs.getClickCount() - coinsDelta);
                }
            }

            @Override
            public void onRequestError(RequestFailure failure) {

            }

            @Override
            public void onError(CurrencyError error) {

            }
        });
    }


    /**
     * Adds up getAmount over all offers, so an empty list gives 0 and leaves the points as they
     * are.
     */
    private static void deductPoints(List<Offer> offers) {
        int balance = 0;
        for (Offer offer : offers) {
            balance += offer.getAmount();
        }

        // Offers worth 100 and 250 take 350 off the click count.
        AppPrefs.setClickCount(AppPrefs.getClickCount() - balance);
    }


    /**
     * Must be called from the activity's onActivityResult. Currency is requested after both Fyber
     * screens, and after codes 888 and 88 the cached video intent is dropped and a new one
     * requested before the engagement status is read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8 is the offer wall request, 888 the Fyber video request
        if (requestCode == 8 || requestCode == 888) {
            fyber.requestCurrency();
        }
        if (requestCode == 888 || requestCode == 88) {
            // Clearing the intent first makes showFyberVideo return false until the refresh's
            // onAdAvailable supplies a new one.
            fyber.setMOffersIntent(null);
            fyber.refreshMOffers();
            if (data == null) {
                return;
            }
            final String status = data.getStringExtra("ENGAGEMENT_STATUS");
            // A missing status, like values other than the three cases, does nothing.
            if (status == null) {
                return;
            }
            switch (status) {
                case "CLOSE_FINISHED":
                    //The user completed the video ad
                    if(requestCode == 888 && awaitingReward){
                        this.rewardEarned = awaitingReward;
                        AppPrefs.setClickCount(AppPrefs.getClickCount() - 500);
                    }else{
                        Log.d("MFyber", "The video ad was dismissed because the user completed it");
                    }

                    break;
                case "CLOSE_ABORTED":
                    //The user explicitly closed the video ad
                    Log.d("MFyber", "The video ad was dismissed because the user explicitly closed it");
                    break;
                case "ERROR":
                    //There was an error during playing the video
                    Log.d("MFyber", "The video ad was dismissed error during playing");
                    break;

            }


        }


    }

    public void onResume() {
        // Re-requests when no ad is stored or the stored one has expired, so a later showAdColony
        // has something to show.
        if (adColony.getAd() == null || adColony.getAd().isExpired()) {
            adColony.requestAd();
        }
        VideoLifecycle.onResume(activity);
        AdLifecycle.onResume(activity);
        // Rewards are delivered here, when the activity comes back, rather than inside the network
        // callbacks. Both flags are cleared before the callback so each reward fires onAdFinished
        // once.
        if (awaitingReward && rewardEarned) {
            rewardEarned = false;
            awaitingReward = false;
            callback.onAdFinished();
        }
    }

    public void onPause() {
        VideoLifecycle.onPause(activity);
        AdLifecycle.onPause();
    }

    /**
     * @return if an ad was shown
     */
    public boolean showAppLovin(boolean reward) {
        if (appLovin == null || !appLovin.isConfigured()) {
            return false;
        }
        // Set before the show, because the reward callbacks read it while the ad plays.
        awaitingReward = reward;
        return appLovin.showRewardedAd();
    }


    public boolean showFyberOfferWall() {
        if (fyber == null || !fyber.isConfigured()) {
            return false;
        }
        Intent offerIntent = fyber.getOfferWallIntent();
        if (offerIntent != null) {
            // Request code 8 makes onActivityResult request Fyber currency when the offer wall
            // returns.
            activity.startActivityForResult(offerIntent, 8);
            return true;
        }
        return false;
    }

    /**
     * @return if an ad was shown
     */
    public boolean showFyberVideo(boolean reward) {
        if (fyber == null || !fyber.isConfigured()) {
            return false;
        }
        awaitingReward = reward;
        Intent offerIntent = fyber.getMOffersIntent();
        if (offerIntent != null) {
            // Request code 888 routes the result to the branch that can credit 500 on
            // CLOSE_FINISHED.
            activity.startActivityForResult(offerIntent, 888);
            return true;
        }
        return false;
    }


    public boolean showAdMobInterstitial() {
        if (adMob == null)
            return false;
        return adMob.showInterstitial();
    }

    /**
     * @return if an ad was shown
     */
    public boolean showAdMobVideo(boolean reward) {
        // No readiness check besides null; showRewardedVideo returns false while the video is
        // still loading.
        if (adMob == null)
            return false;
        awaitingReward = reward;
        return adMob.showRewardedVideo();
    }

    /**
     * isReady only checks the ids, and a missing stored ad, or one that does not show (already
     * shown or expired), still returns false. awaitingReward is already set by then.
     */
    public boolean showAdColony(boolean reward) {
        if (adColony == null || !adColony.isReady()) {
            return false;
        }
        awaitingReward = reward;
        // Reads the ad stored by onRequestFilled; show returns the SDK's answer, so an already
        // shown or expired ad gives false.
        if (adColony.getAd() != null) {
            return adColony.getAd().show();
        }
        return false;
    }

    /**
     * Array order decides priority and the first network that shows wins. MY_OFFERS, FYBER_OFFER,
     * SUPER_SONIC and ADMOB_VIDEO are ignored, and an empty array returns false; e.g. {ADCOLONY,
     * APPLOVIN} with no stored AdColony ad falls through to AppLovin.
     */
    public boolean showInterstitialAd(boolean reward, AdNetwork[] adNetworks) {
        for (AdNetwork network : adNetworks) {
            switch (network) {
                case ADMOB_INTERSTITIAL:
                    if (showAdMobInterstitial())
                        return true;
                    break;
                case FYBER_VIDEO:
                    if (showFyberVideo(reward))
                        return true;
                    break;
                case ADCOLONY:
                    if (showAdColony(reward))
                        return true;
                    break;
                case APPLOVIN:
                    if (showAppLovin(reward))
                        return true;
                    break;
            }
        }
        return false;
    }

    /**
     * Same order rule as showInterstitialAd. ADMOB_INTERSTITIAL and the offer-wall entries are
     * skipped.
     */
    public boolean showVideoAd(boolean reward, AdNetwork[] adNetworks) {
        for (AdNetwork network : adNetworks) {
            switch (network) {
                case FYBER_VIDEO:
                    if (showFyberVideo(reward))
                        return true;
                    break;
                case ADCOLONY:
                    if (showAdColony(reward))
                        return true;
                    break;
                case APPLOVIN:
                    if (showAppLovin(reward))
                        return true;
                    break;
                case ADMOB_VIDEO:
                    if (showAdMobVideo(reward))
                        return true;
                    break;
            }
        }
        return false;
    }

    /**
     * Requests fresh ads through each manager's own load method. Fyber is refreshed only when
     * configured, because its video request exists only then.
     */
    public void loadAds() {
        // No null checks here: this relies on initAdNetworks having created every manager.
        adMob.loadInterstitial();
        adMob.loadRewardedVideo();
        adColony.requestAd();
        if (fyber.isConfigured()) {
            fyber.refreshMOffers();
        }
    }

    /**
     * Shows the AdMob interstitial, the only show without a network list.
     */
    public void showBanner() {
        // Returns nothing, so the caller cannot tell whether an interstitial was loaded and shown.
        showAdMobInterstitial();
    }

    /**
     * Invoked only from onResume, once per rewarded show whose completion was reported.
     */
    public interface RewardCallback {
        void onAdFinished();

    }
}
