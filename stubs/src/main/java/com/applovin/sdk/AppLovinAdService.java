// Stand-in for the AppLovin SDK (not served from Maven): ad loading of a network with no fill.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Every load fails with NO_FILL, told to the listener on the main looper after the call returns.
 */
public class AppLovinAdService {

    /** The error code of every load: the stand-in network has no ad to serve. */
    public static final int NO_FILL = 204;

    private AppLovinAdLoadListener loadListener;

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        this.loadListener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.failedToReceiveAd(NO_FILL));
        }
    }

    public AppLovinAdLoadListener getLoadListener() {
        return loadListener;
    }
}
