// Stand-in for the AppLovin SDK (not served from Maven): entry point of a network with no fill.
package com.applovin.sdk;

import android.content.Context;

/**
 * One instance per process, whatever key or settings are given, so every caller reaches the same
 * ad service.
 */
public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return getInstance(context);
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
