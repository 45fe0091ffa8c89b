// Stand-in for the Audience Network SDK's AdError: the ad service is not rebuilt here.
package com.facebook.ads;

public class AdError {

    /** The code the SDK gives when no network connection is available. */
    public static final int NETWORK_ERROR_CODE = 1000;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
