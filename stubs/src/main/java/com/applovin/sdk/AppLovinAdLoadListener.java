// Stand-in for the AppLovin SDK (not served from Maven): load events AppLovinManager implements.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
