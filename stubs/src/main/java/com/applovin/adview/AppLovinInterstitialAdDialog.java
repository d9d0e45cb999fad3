// Stand-in for the AppLovin SDK (not served from Maven): an interstitial dialog that is never shown.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdDisplayListener;

/** Keeps the display listener it is given; with no fill there is never anything to display. */
public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }
}
