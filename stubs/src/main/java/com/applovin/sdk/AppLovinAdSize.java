// Stand-in for the AppLovin SDK (not served from Maven): the one ad size the app asks for.
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
