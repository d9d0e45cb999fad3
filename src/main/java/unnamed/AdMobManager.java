/*
 * Wraps one AdMob interstitial and the rewarded-video instance, both built and loaded in the
 * constructor from decrypted ids. The show methods show only what has finished loading and report
 * whether they did, and AdManager calls the load methods again to refill. A failed decryption is
 * printed and the ids stay null, and those nulls are still passed to the SDK.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.security.GeneralSecurityException;

public class AdMobManager {

    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    AdMobManager(Activity activity, AdListener listener, RewardedVideoAdListener rewardedListener) {

        String APP_ID = null;
        String INTERSTITIAL_UNIT_ID = null;
        try {
            APP_ID = StringCrypto.decrypt("ort59tr94r08ybrv98", "GMTxWRLqExmiIaJg0URO2jGj7idNnYSgq1UqSAB1OdN9eZKugINZWutF7JE5NepB");
            INTERSTITIAL_UNIT_ID = StringCrypto.decrypt("ort59tr94r08ybrv98", "GMTyGZYqSnlwDsHu4RJA7pDfXmqCfdPf3oNk3qDxqsBXqjhEvrK8KcGgdhsze6WN");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // MobileAds is initialized before either ad object is built, and AdManager's plain
        // AdListener is attached so interstitial events reach it.
        MobileAds.initialize(activity, APP_ID
        );
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.setAdListener(listener);

        // The rewarded instance comes from MobileAds, and AdManager's listener set here receives
        // the completion event that credits rewards.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(rewardedListener);
        loadRewardedVideo();
        loadInterstitial();
    }

    public boolean showInterstitial() {
        // Returns false while loading is unfinished, letting AdManager's loops move on to the next
        // network.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;

        }
        return false;
    }

    public void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public boolean showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            return true;
        }
        return false;
    }

    public void loadRewardedVideo() {
        String VIDEO_UNIT_ID = null;
        try {
            // The unit id is decrypted on every load rather than kept in a field; on failure
            // loadAd receives null.
            VIDEO_UNIT_ID = StringCrypto.decrypt("ort59tr94r08ybrv98", "GMTxHPAiNntzNlQm2QDO7kRU8TzF8zryh4hSvpuiWJF0ZJ8qx+SZcQmOU1l+RwVY");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        rewardedVideoAd.loadAd(VIDEO_UNIT_ID, new AdRequest.Builder().build());

    }

}
