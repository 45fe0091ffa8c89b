/*
 * Shows a preloaded interstitial over the current activity, with no progress HUD and no
 * navigation, passing ad events to a caller's listener. Both methods use the shared FB and AdMob
 * interstitials held in static fields of SplashUi: one tries FB first with AdMob as fallback, the
 * other tries AdMob first with FB as fallback. FBAdmobShowIntertistialAds finishes the given
 * activity once its ad closes or AdMob fails to load, while AdmobFBShowIntertistialAds leaves it
 * open. When neither ad is loaded, or a step throws, the caller gets onAllEmpty; a closed AdMob ad
 * is reloaded and a dismissed FB ad is replaced, so later calls can find one ready.
 */
package com.obrimex.allshowguide.Advertise;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Ui.SplashUi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class NoActivityPreLoadAds {

    /**
     * Same callbacks as the listener in FBPreLoadAds, but a separate nested type, so an object
     * implementing one cannot be passed to the other. Here onAdsDismissed is also raised for FB
     * errors.
     */
    public interface OnIntertistialAdsListner {
        void onAdsLoaded();

        void onAdsDismissed();

        void onAdsFailedToLoad(int code);

        void onAdClicked();

        void onLoggingImpression();

        void onAllEmpty();
    }

    /**
     * FB first, AdMob second. The activity is finished after a shown ad is dismissed or an AdMob
     * load fails, but not when FB errors with AdMob unloaded, nor in the empty branch or the
     * catch; there the caller decides.
     */
    public void FBAdmobShowIntertistialAds(final Activity activity, final OnIntertistialAdsListner onAdsListner) {
        try {
            // A null shared FB ad throws here into the catch, so AdMob is not tried.
            if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                SplashUi.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Display and the onAdLoaded callback below both raise onAdsLoaded.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal is reported before the activity is finished, so the caller's
                        // handler runs while the activity is still open.
                        onAdsListner.onAdsDismissed();
                        // finish() only schedules the close, so getString below still uses
                        // this activity.
                        activity.finish();
                        if (SplashUi.FBinterstitialAd != null)
                            SplashUi.FBinterstitialAd.destroy();
                        SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                        SplashUi.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // An FB error is reported as onAdsDismissed, not onAdsFailedToLoad, and
                        // its code is dropped; if the AdMob fallback is shown and closed, the
                        // caller gets onAdsDismissed a second time.
                        onAdsListner.onAdsDismissed();
                        // If AdMob is not loaded, nothing more happens: no onAllEmpty, no finish,
                        // and the FB ad is not replaced.
                        if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                            SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int code) {
                                    onAdsListner.onAdsFailedToLoad(code);
                                    // A failed AdMob load still finishes the activity, closing it
                                    // without an ad.
                                    activity.finish();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdOpened() {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked() {
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onAdClosed() {
                                    onAdsListner.onAdsDismissed();
                                    // finish() comes before the reload, which needs only the
                                    // shared AdMob field and not the activity.
                                    activity.finish();
                                    SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                                    SplashUi.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            SplashUi.ADMOBInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                // show() follows setAdListener so this showing's events reach this call's
                // listener.
                SplashUi.FBinterstitialAd.show();
            } else if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                // When AdMob is used directly, onAdOpened reports nothing, so onAdsLoaded comes
                // only from onAdLoaded.
                SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        onAdsListner.onAdsFailedToLoad(code);
                        // Here too a failed load finishes the activity, so the caller leaves this
                        // screen even though no ad was shown.
                        activity.finish();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        activity.finish();
                        // The empty listener detaches this call before the reload, so the reload's
                        // result reaches no caller.
                        SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        SplashUi.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashUi.ADMOBInterstitialAd.show();
            } else {
                // Neither ad is ready: the caller gets onAllEmpty, the activity stays open, and
                // only the FB ad is rebuilt and reloaded.
                onAdsListner.onAllEmpty();
                if (SplashUi.FBinterstitialAd != null)
                    SplashUi.FBinterstitialAd.destroy();
                SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                SplashUi.FBinterstitialAd.loadAd();
            }

        } catch (Exception e) {
            // An exception, such as from a null shared ad, reports onAllEmpty without finishing or
            // reloading anything.
            onAdsListner.onAllEmpty();
        }

    }


    /**
     * Tries AdMob first, then FB. It never finishes the activity, which is used only to build a
     * replacement FB ad.
     */
    public void AdmobFBShowIntertistialAds(final Activity activity, final OnIntertistialAdsListner onAdsListner) {
        // The FB fallback sits in onAdFailedToLoad, which reaches this listener only when a load
        // fails while it is attached; onAdClosed swaps in an empty listener before its reload, so
        // that reload's failure does not trigger the fallback.
        try {
            // A null AdMob field throws here into the catch, before FB is checked.
            if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        onAdsListner.onAdsFailedToLoad(code);
                        // The fallback checks FB readiness itself; if FB is not loaded the caller
                        // has only the onAdsFailedToLoad already sent.
                        if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                            SplashUi.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onAdsListner.onAdsDismissed();
                                    if (SplashUi.FBinterstitialAd != null)
                                        SplashUi.FBinterstitialAd.destroy();
                                    // The replacement takes the application context, and the
                                    // activity, which this method does not finish, supplies the ad
                                    // unit string.
                                    SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                                    SplashUi.FBinterstitialAd.loadAd();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // FB errors in this method report onAdsDismissed, with no
                                    // further fallback.
                                    onAdsListner.onAdsDismissed();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            SplashUi.FBinterstitialAd.show();

                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                        // Opening the AdMob ad raises onAdsLoaded here, unlike the direct AdMob
                        // branch of FBAdmobShowIntertistialAds.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        // Reloading after close lets a later call find the shared AdMob ad loaded
                        // again.
                        SplashUi.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashUi.ADMOBInterstitialAd.show();
            } else if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                SplashUi.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        if (SplashUi.FBinterstitialAd != null)
                            SplashUi.FBinterstitialAd.destroy();
                        SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                        SplashUi.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        onAdsListner.onAdsDismissed();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashUi.FBinterstitialAd.show();
            } else {
                // Neither ad is ready: onAllEmpty, and only the FB ad is rebuilt and reloaded;
                // AdMob is not reloaded here.
                onAdsListner.onAllEmpty();
                if (SplashUi.FBinterstitialAd != null)
                    SplashUi.FBinterstitialAd.destroy();
                SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                SplashUi.FBinterstitialAd.loadAd();
            }

        } catch (Exception e) {
            // Exceptions report onAllEmpty and reload nothing.
            onAdsListner.onAllEmpty();
        }

    }


}
