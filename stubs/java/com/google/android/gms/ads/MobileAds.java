// Stand-in for the Google Mobile Ads SDK's MobileAds: the ad service is not rebuilt here, so there
// is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
