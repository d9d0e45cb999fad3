// Stand-in for the AppLovin SDK (not served from Maven): an ad; the stand-in network never makes one.
package com.applovin.sdk;

public interface AppLovinAd {
}
