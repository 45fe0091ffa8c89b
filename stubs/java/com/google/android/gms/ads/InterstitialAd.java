// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the ad service is not rebuilt here. It
// makes no network call and draws nothing: loadAd() succeeds when the device's active network is
// connected, and show() runs the listener's opened, impression and closed callbacks as if the user
// closed the ad at once. Callbacks are posted on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        // The ID can be set again here, while the SDK's InterstitialAd throws if the ad unit ID is
        // set a second time.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null)
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        final boolean success = loaded;
        mainHandler.post(() -> {
            if (listener == null)
                return;
            if (success)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null)
                listener.onAdOpened();
            if (listener != null)
                listener.onAdImpression();
            if (listener != null)
                listener.onAdClosed();
        });
    }
}
