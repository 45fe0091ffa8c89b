// Stand-in for the Audience Network SDK's InterstitialAd: the ad service is not rebuilt here. It
// makes no network call and draws nothing: loadAd() succeeds when the device's active network is
// connected, and show() runs the listener's displayed, impression and dismissed callbacks as if
// the user closed the ad at once. Callbacks are posted on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement ID is ignored here, while the SDK's InterstitialAd loads ads for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        final boolean success = loaded;
        mainHandler.post(() -> {
            if (listener == null)
                return;
            if (success)
                listener.onAdLoaded(this);
            else
                listener.onError(this, new AdError(AdError.NETWORK_ERROR_CODE));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null)
                listener.onInterstitialDisplayed(this);
            if (listener != null)
                listener.onLoggingImpression(this);
            if (listener != null)
                listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
