// Stand-in for the AppLovin SDK (not served from Maven): display events AdManager implements.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
