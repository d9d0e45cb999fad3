// Stand-in for the Google Mobile Ads SDK (not served from Maven): a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code the stand-in network reports for every load: no ad to fill it with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
