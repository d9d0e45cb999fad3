// Stand-in for the Google Mobile Ads SDK (not served from Maven): concrete, because AdManager writes `new AdListener()`.
package com.google.android.gms.ads;

/**
 * Receives an ad's events. The stand-in network never fills, so the only event it sends is
 * onAdFailedToLoad, which does nothing here.
 */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
