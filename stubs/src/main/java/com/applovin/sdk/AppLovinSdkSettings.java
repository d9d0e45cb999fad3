// Stand-in for the AppLovin SDK (not served from Maven): settings with nothing to set.
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
