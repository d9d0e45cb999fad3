/*
 * Configures the AdColony SDK from two decrypted ids and keeps the latest filled interstitial for
 * its owner to show. The constructor decrypts the app and zone ids, configures the SDK, then
 * requests an interstitial whose results go to the supplied listener; that listener hands a filled
 * ad back through setAd. isReady reports only whether both ids decrypted, not whether an ad is
 * stored.
 */
package unnamed;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;

import java.security.GeneralSecurityException;

public class AdColonyManager {

    private Activity activity;
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;

    private String appId;
    private String zoneId;

    public AdColonyManager(Activity activity, AdColonyInterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
        initAdColony();
    }

    /**
     * If either decryption fails, AdColony is not configured and isReady stays false.
     */
    private void initAdColony() {
        try {
            appId = StringCrypto.decrypt("ort59tr94r08ybrv98", "XOOsKvk7GEYlMa30MOEJfmQsZ261gITBnP7iMsfeBbt=");
            zoneId = StringCrypto.decrypt("ort59tr94r08ybrv98", "Tka7AFkRvQKiP1lriiOMYKFosvqxLLqmjV5LOWkKh9O=");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return;
        }
        AdColony.configure(activity, appId, zoneId);
        requestAd();
    }

    /**
     * Clears and re-decrypts zoneId before each request, so a failed decryption here leaves zoneId
     * null, makes isReady false and sends no request.
     */
    public void requestAd() {
        zoneId = null;
        try {
            zoneId = StringCrypto.decrypt("ort59tr94r08ybrv98", "Tka7AFkRvQKiP1lriiOMYKFosvqxLLqmjV5LOWkKh9O=");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return;
        }
        AdColony.requestInterstitial(zoneId, listener);
    }

    public void setAd(AdColonyInterstitial ad) {
        this.ad = ad;
    }

    public AdColonyInterstitial getAd() {
        return ad;
    }

    public boolean isReady() {
        if (zoneId == null || appId == null) {
            return false;
        }
        return true;
    }

}
