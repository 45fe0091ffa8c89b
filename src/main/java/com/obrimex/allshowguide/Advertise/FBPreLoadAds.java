/*
 * Opens a target activity and, over it, shows whichever preloaded interstitial is ready, passing
 * ad events to a caller's listener. Both methods read and replace the shared FB and AdMob
 * interstitials held in static fields of SplashUi. They try FB first and AdMob second, and report
 * onAllEmpty when neither is loaded or a step throws. A spinner HUD appears at the start of each
 * call and closes when the ad closes or fails, or when no ad is available. After an ad is
 * dismissed it is replaced or reloaded, so a later call can find one ready; the two methods differ
 * in how the target is given and in when the HUD closes on an FB error.
 */
package com.obrimex.allshowguide.Advertise;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Ui.SplashUi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

public class FBPreLoadAds {
    /**
     * Spinner from the most recent call. It is one field shared by all calls on this object, so a
     * still-pending callback from an earlier call dismisses whichever HUD the latest call created.
     */
    private KProgressHUD hud;

    /**
     * Events from either SDK reach the caller through these callbacks: onAdsLoaded is raised for
     * several different events (FB displayed or loaded, AdMob loaded, and AdMob opened in the
     * fallback), and onAllEmpty means no ad was shown because none was loaded or an exception was
     * caught.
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
     * Starts aClass from activity, then shows an interstitial over it. The activity stays captured
     * by the listeners, whose dismissal callback later uses its application context and getString
     * to build the replacement FB ad.
     */
    public void ShowIntertistialAds(final Activity activity, final Class aClass, final OnIntertistialAdsListner onAdsListner) {
        // The HUD is cancellable, so the user can close it with back while the ad callbacks still
        // call dismiss on it later.
        hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading Ad")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The target is started before any ad check, so navigation happens on every path,
        // including the empty branch and the catch.
        activity.startActivity(new Intent(activity, aClass));
        // A null SplashUi.FBinterstitialAd makes isAdLoaded throw NullPointerException, which
        // lands in the catch as onAllEmpty, so AdMob is not tried in that case.
        try {
            if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                SplashUi.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // onAdsLoaded arrives when the FB ad is displayed, and onAdLoaded below
                        // raises it too, so a caller may get it more than once for one call.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Here dismissal is reported before the HUD closes;
                        // ShowIntertistialWithIntentAds does the reverse.
                        onAdsListner.onAdsDismissed();
                        if (hud != null)
                            hud.dismiss();
                        // A shown FB interstitial is destroyed and replaced by a new instance that
                        // starts loading, so a later call can find isAdLoaded() true. The new ad
                        // takes the application context, so the shared field keeps no activity.
                        if (SplashUi.FBinterstitialAd != null)
                            SplashUi.FBinterstitialAd.destroy();
                        SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                        SplashUi.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The FB error code goes to the same onAdsFailedToLoad that receives AdMob
                        // codes, so the value alone does not tell the caller which SDK failed.
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        // AdMob is a fallback after an FB error. The HUD stays up until the AdMob
                        // ad closes or a load fails; if AdMob is not loaded the HUD just closes,
                        // with no onAllEmpty and no FB replacement.
                        if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                            SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int code) {
                                    onAdsListner.onAdsFailedToLoad(code);
                                    if (hud != null)
                                        hud.dismiss();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdOpened() {
                                    // In this fallback, opening the AdMob ad raises onAdsLoaded,
                                    // unlike the direct AdMob branch below, whose onAdOpened is
                                    // empty.
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked() {
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onAdClosed() {
                                    if (hud != null)
                                        hud.dismiss();
                                    onAdsListner.onAdsDismissed();
                                    SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                                    // Reloading with a fresh request after close is what lets a
                                    // later call find the shared AdMob ad loaded again.
                                    SplashUi.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            // The AdMob ad is shown from inside the FB error callback, so it
                            // appears only after FB has failed during this call.
                            SplashUi.ADMOBInterstitialAd.show();
                        } else if (hud != null)
                            hud.dismiss();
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
                // show() follows setAdListener so the display, dismissal and error events of this
                // showing reach this call's listener.
                SplashUi.FBinterstitialAd.show();
            } else if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                // onAdClosed clears this listener before the reload, so the reload's result does
                // not reach this caller again.
                SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        onAdsListner.onAdsFailedToLoad(code);
                        if (hud != null)
                            hud.dismiss();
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
                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();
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
                // Neither ad is ready: the caller gets onAllEmpty and only the FB ad is rebuilt
                // and reloaded; the AdMob ad is not reloaded here.
                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();
                if (SplashUi.FBinterstitialAd != null)
                    SplashUi.FBinterstitialAd.destroy();
                SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                SplashUi.FBinterstitialAd.loadAd();
            }

        } catch (Exception e) {
            // Any exception, such as from a null shared ad, reports onAllEmpty and closes the HUD
            // without reloading either ad.
            onAdsListner.onAllEmpty();
            if (hud != null)
                hud.dismiss();
        }

    }

    /**
     * Same flow as ShowIntertistialAds, but the caller builds the Intent, so its extras and flags
     * reach the started activity.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, final Intent intent, final OnIntertistialAdsListner onAdsListner) {
        hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading Ad")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // As in ShowIntertistialAds, the activity starts before any ad check, on every path.
        activity.startActivity(intent);
        try {
            // A null FB field throws here too and ends in the catch without AdMob being tried.
            if (SplashUi.FBinterstitialAd.isAdLoaded()) {
                SplashUi.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();
                        if (SplashUi.FBinterstitialAd != null)
                            SplashUi.FBinterstitialAd.destroy();
                        SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                        SplashUi.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        // Unlike ShowIntertistialAds, the HUD closes as soon as FB errors, before
                        // AdMob is tried; if AdMob is not loaded, nothing further is reported.
                        if (hud != null)
                            hud.dismiss();
                        // The AdMob fallback listener matches the one in ShowIntertistialAds, with
                        // opening reported as onAdsLoaded.
                        if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                            SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int code) {
                                    onAdsListner.onAdsFailedToLoad(code);
                                    if (hud != null)
                                        hud.dismiss();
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
                                    if (hud != null)
                                        hud.dismiss();
                                    onAdsListner.onAdsDismissed();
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
                SplashUi.FBinterstitialAd.show();
            } else if (SplashUi.ADMOBInterstitialAd.isLoaded()) {
                SplashUi.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        onAdsListner.onAdsFailedToLoad(code);
                        if (hud != null)
                            hud.dismiss();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    // Opening reports nothing in this direct AdMob branch, as in
                    // ShowIntertistialAds.
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();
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
                // Same empty-branch handling as ShowIntertistialAds: onAllEmpty, HUD closed, FB ad
                // rebuilt and reloaded.
                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();
                if (SplashUi.FBinterstitialAd != null)
                    SplashUi.FBinterstitialAd.destroy();
                SplashUi.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                SplashUi.FBinterstitialAd.loadAd();
            }

        } catch (Exception e) {
            // The HUD closes before onAllEmpty here, the reverse order from ShowIntertistialAds.
            if (hud != null)
                hud.dismiss();
            onAdsListner.onAllEmpty();
        }

    }


}
