/*
 * Sets up AppLovin with a decrypted SDK key and preloads a rewarded (incentivized) interstitial
 * that showRewardedAd plays with the three listeners from the constructor. If the key fails to
 * decrypt nothing is set up and isConfigured returns false, which AdManager checks before calling
 * showRewardedAd. A plain interstitial dialog and a separately loaded interstitial ad are also
 * prepared and kept in fields.
 */
package unnamed;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.security.GeneralSecurityException;

public class AppLovinManager {
    private Activity activity;
    private AppLovinInterstitialAdDialog interstitialDialog;
    private AppLovinIncentivizedInterstitial incentivizedAd;
    private AppLovinAd loadedAd;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener playbackListener;
    private AppLovinAdRewardListener rewardListener;
    private String sdkKey;

    public AppLovinManager(Activity activity, AppLovinAdDisplayListener displayListener, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener) {
        this.activity = activity;
        this.displayListener = displayListener;
        this.rewardListener = rewardListener;
        this.playbackListener = playbackListener;
        initAppLovin();

    }

    private void initAppLovin() {
        try {
            sdkKey = StringCrypto.decrypt("ort59tr94r08ybrv98", "P/XLYasJtTl0iFNRj025QCDvt4/5GgYMyG49XWJney5yfXPUiWemSuB4F4YtW1tZ8rK6omcqCgGvbaUkmy1sZXls9NFde4BQPlIlCqGswZwNXXan5Yfvr1Gg+8A2Tf3l");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return;
        }
        AppLovinSdk.initializeSdk(activity);
        incentivizedAd = AppLovinIncentivizedInterstitial.create(activity);
        // Preloading with a null listener means readiness is known only through isAdReadyToDisplay
        // in showRewardedAd.
        incentivizedAd.preload(null);
        // The dialog uses an SDK instance built from the decrypted key, while loadNextAd below
        // goes through the instance returned by getInstance(activity).
        interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(), activity), activity);
        interstitialDialog.setAdDisplayListener(displayListener);
        AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Each received ad replaces the stored one; a failed load leaves the field as it
                // was.
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
    }

    public boolean showRewardedAd() {
        // Returns false until the preload finishes; once shown, AdManager's reward, playback and
        // display listeners receive that show's events.
        if (!incentivizedAd.isAdReadyToDisplay()) {
            return false;
        }
        incentivizedAd.show(activity, rewardListener, playbackListener, displayListener);
        return true;

    }

    public boolean isConfigured() {
        // Depends on key decryption alone; true says nothing about whether an ad is ready.
        if(sdkKey!=null){
            return true;
        }
        return false;
    }
}
