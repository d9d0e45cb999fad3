// Stand-in for the AdColony SDK (not served from Maven): the stand-in network never fills, so it never makes one.
package com.adcolony.sdk;

/**
 * An interstitial carries no ad content here: it counts as expired and show plays nothing.
 */
public class AdColonyInterstitial {

    public boolean isExpired() {
        return true;
    }

    public boolean show() {
        return false;
    }
}
