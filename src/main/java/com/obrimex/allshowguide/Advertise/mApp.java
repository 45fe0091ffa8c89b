/*
 * Application class that stores itself in a static field when created and initializes both ad
 * SDKs, so other code gets a global context, resources and a connectivity check.
 */
package com.obrimex.allshowguide.Advertise;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public class mApp extends MultiDexApplication {

    private static mApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports itself connected.
        return (connMgr.getActiveNetworkInfo() != null && connMgr
                .getActiveNetworkInfo().isConnected());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
    }

}
