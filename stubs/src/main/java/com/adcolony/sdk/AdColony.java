// Stand-in for the AdColony SDK (not served from Maven): entry point of a network with no fill.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * configure records the ids. A request is answered with onRequestNotFilled on the main looper,
 * after the call returns; it is refused (false, no callback) before configure or without a
 * listener.
 */
public class AdColony {

    private static String appId;
    private static AdColonyInterstitialListener interstitialListener;

    private AdColony() {
    }

    public static synchronized boolean configure(Activity activity, String appId, String... zoneIds) {
        if (appId == null) {
            return false;
        }
        AdColony.appId = appId;
        return true;
    }

    public static synchronized boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (appId == null || zoneId == null || listener == null) {
            return false;
        }
        interstitialListener = listener;
        final AdColonyZone zone = new AdColonyZone();
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(zone));
        return true;
    }
}
