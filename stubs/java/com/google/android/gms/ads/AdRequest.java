// Stand-in for the Google Mobile Ads SDK's AdRequest: the ad service is not rebuilt here, and a
// request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code the SDK gives when no network connection is available. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
