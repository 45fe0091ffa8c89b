/*
 * Starts the next screen and, over it, shows whichever interstitial ad is ready, reporting the
 * outcome through OnIntertistialAdsListner. Both public methods show a cancellable spinner and
 * start the target activity. They then try the Google Mobile Ads interstitial in
 * SplashUi.ADMOBInterstitialAd, then the com.facebook.ads interstitial in
 * SplashUi.FBinterstitialAd, and report onAllEmpty if neither is loaded. Those static fields are
 * state shared with SplashUi and every caller, and are reloaded after use so the next call finds
 * an ad ready. The ad callbacks dismiss the spinner later through the hud field.
 */
package com.obrimex.allshowguide.Advertise;

import android.app.Activity;
import android.content.Intent;

import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Ui.SplashUi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

public class AdmobPreLoadAds {

    /**
     * Spinner shown while an ad is chosen. Each Show call replaces it, and every callback reads
     * the field when it fires, not the value it had when the call was made.
     */
    private KProgressHUD hud;

    public AdmobPreLoadAds() {
    }

    /**
     * Wraps class1 in an explicit Intent with no extras. The method returns before any ad is seen.
     * Listener calls come later from ad callbacks, except on the no-ad and exception paths, where
     * onAllEmpty is called before this method returns.
     */
    public void ShowIntertistialAds(final Activity activity, Class class1, final OnIntertistialAdsListner onAdsListner) {
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading Ad")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The target activity starts before any ad check, so navigation happens whatever the ad
        // outcome, even if an exception is thrown below.
        activity.startActivity(new Intent(activity, class1));
        try {
            // Example: the Google ad is loaded, so a listener is attached, the ad is shown and the
            // method returns. When the user closes it, the spinner is dismissed, onAdsDismissed
            // fires and a new ad is requested.
            if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();
                        // The listener is replaced with an empty one before reloading. Without
                        // this, the reload's own onAdLoaded or onAdFailedToLoad would reach this
                        // caller's listener and could trigger the fallback below long after the
                        // screen changed.
                        SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        // Refills the shared Google ad so a later call can find it loaded.
                        SplashUi.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    // The caller hears about the failure first, and then the com.facebook.ads ad
                    // is tried as a fallback. If that ad is not loaded too, nothing more is
                    // reported.
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null) {
                            hud.dismiss();
                        }

                        // Fallback only when the com.facebook.ads ad is already loaded. Its
                        // listener mirrors the one set in the second branch further down.
                        if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                            SplashUi.FBinterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                    onAdsListner.onAdsDismissed();
                                    if (hud != null)
                                        hud.dismiss();

                                    if (SplashUi.FBinterstitialAd != null) {
                                        SplashUi.FBinterstitialAd.destroy();
                                    }
                                    // The shown com.facebook.ads instance is destroyed and
                                    // replaced in the static field, using the placement id from
                                    // the fb_app_Interstitial string resource. The application
                                    // context is used so the new ad does not hold on to this
                                    // activity.
                                    SplashUi.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                                    SplashUi.FBinterstitialAd.loadAd();

                                }

                                @Override
                                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                    onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                    if (hud != null)
                                        hud.dismiss();

                                }

                                @Override
                                public void onAdLoaded(com.facebook.ads.Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked(com.facebook.ads.Ad ad) {
                                    onAdsListner.onAdClicked();

                                }

                                @Override
                                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            // Shows the fallback ad. Its callbacks will dismiss the spinner and
                            // reload the ad.
                            SplashUi.FBinterstitialAd.show();
                        }
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {

                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        // Google impressions are sent to the same onLoggingImpression the
                        // com.facebook.ads path uses, so callers count both networks alike.
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();

                    }

                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }
                });
                SplashUi.ADMOBInterstitialAd.show();
                // Return so the com.facebook.ads branch below is not tried when the Google ad was
                // shown.
                return;
            }
            // Second choice: reached only when the Google ad is not loaded.
            if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                SplashUi.FBinterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Called when the ad appears on screen, which is also reported as
                        // onAdsLoaded, so a caller may get onAdsLoaded more than once.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        onAdsListner.onAdsDismissed();
                        if (hud != null)
                            hud.dismiss();

                        if (SplashUi.FBinterstitialAd != null) {
                            SplashUi.FBinterstitialAd.destroy();
                        }
                        SplashUi.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                        SplashUi.FBinterstitialAd.loadAd();

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        if (hud != null)
                            hud.dismiss();

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        onAdsListner.onAdClicked();

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashUi.FBinterstitialAd.show();
            } else {
                // Neither ad is ready: the caller is told at once and the spinner closes. Only the
                // com.facebook.ads ad is rebuilt and reloaded here; the Google ad is left as it
                // is.
                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();
                if (SplashUi.FBinterstitialAd != null) {
                    SplashUi.FBinterstitialAd.destroy();
                }
                SplashUi.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                SplashUi.FBinterstitialAd.loadAd();

            }

        } catch (Exception e) {
            // Any exception ends here, for example a NullPointerException from isLoaded if a
            // static ad field is still null. The target activity has already been started.
            onAdsListner.onAllEmpty();
            if (hud != null)
                hud.dismiss();

        }
    }

    /**
     * Same flow as ShowIntertistialWithIntentAds's sibling ShowIntertistialAds, but the caller
     * builds the Intent, so extras, flags or an implicit target can be passed.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, final Intent intent, final OnIntertistialAdsListner onAdsListner) {
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading Ad")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // As in the other method, navigation does not wait for the ad and happens even if the code
        // below throws.
        activity.startActivity(intent);
        try {
            if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();
                        // Detaches this caller's listener before the reload, so the reload's
                        // callbacks do not fire onAdsLoaded or the fallback for a screen that is
                        // gone.
                        SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        SplashUi.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    public void onAdFailedToLoad(int errorCode) {

                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null) {
                            hud.dismiss();
                        }

                        // The com.facebook.ads fallback after a Google load failure. Here the
                        // dismiss callback closes the spinner before notifying the caller, the
                        // reverse of the other method.
                        if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                            SplashUi.FBinterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                    if (hud != null)
                                        hud.dismiss();
                                    onAdsListner.onAdsDismissed();
                                    if (SplashUi.FBinterstitialAd != null) {
                                        SplashUi.FBinterstitialAd.destroy();
                                    }
                                    // Rebuilds the shared instance so the next call starts from a
                                    // fresh load instead of reusing an ad that was already shown.
                                    SplashUi.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                                    SplashUi.FBinterstitialAd.loadAd();

                                }

                                @Override
                                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                    onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                    if (hud != null)
                                        hud.dismiss();

                                }

                                @Override
                                public void onAdLoaded(com.facebook.ads.Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked(com.facebook.ads.Ad ad) {
                                    onAdsListner.onAdClicked();

                                }

                                @Override
                                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            SplashUi.FBinterstitialAd.show();
                        }
                    }


                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClicked() {

                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();

                    }

                    public void onAdOpened() {
                    }

                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }
                });
                SplashUi.ADMOBInterstitialAd.show();
                return;
            }
            // Tried only when the Google ad was not loaded, because that branch returns.
            if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                SplashUi.FBinterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // The spinner is closed before onAdsDismissed, so the caller's handler
                        // sees no dialog still showing.
                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();
                        if (SplashUi.FBinterstitialAd != null) {
                            SplashUi.FBinterstitialAd.destroy();
                        }
                        SplashUi.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                        SplashUi.FBinterstitialAd.loadAd();

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        if (hud != null)
                            hud.dismiss();

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        onAdsListner.onAdClicked();

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashUi.FBinterstitialAd.show();
            } else {
                // No ad is available: onAllEmpty fires before this method returns, and the
                // com.facebook.ads slot is refilled for later calls.
                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();

                if (SplashUi.FBinterstitialAd != null) {
                    SplashUi.FBinterstitialAd.destroy();
                }
                SplashUi.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                SplashUi.FBinterstitialAd.loadAd();

            }

        } catch (Exception e) {
            // Unlike ShowIntertistialAds, the spinner is dismissed before onAllEmpty is called.
            if (hud != null)
                hud.dismiss();
            onAdsListner.onAllEmpty();
        }
    }

    /**
     * Callbacks for one ad attempt. Depending on the path, more than one may fire, for example
     * onAdsFailedToLoad followed by the fallback's onAdsLoaded and onAdsDismissed.
     */
    public interface OnIntertistialAdsListner {

        void onAdClicked();

        /**
         * Fired when a shown ad is closed. The target activity is already running by then.
         */
        void onAdsDismissed();

        /**
         * Gets the Google error code or the com.facebook.ads AdError code, so the value's meaning
         * depends on which ad failed.
         */
        void onAdsFailedToLoad(int errorCode);

        /**
         * Fired from both the load callbacks and the com.facebook.ads displayed callback.
         */
        void onAdsLoaded();

        /**
         * Fired when neither interstitial was loaded, or when any exception was caught.
         */
        void onAllEmpty();

        void onLoggingImpression();
    }


}
