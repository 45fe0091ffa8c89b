/*
 * Checks the three interstitial helpers against the two ads that SplashUi creates. Each test
 * launches SplashUi so both ads load, and may force one ad to fail a reload by cutting the
 * network. It then calls a helper and checks the callbacks in order, the screen opened, and
 * whether each static ad stays loaded.
 */
package com.obrimex.allshowguide.Advertise;

import static com.obrimex.allshowguide.TestSupport.idle;
import static com.obrimex.allshowguide.TestSupport.setConnected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obrimex.allshowguide.Ui.MainVideosUi;
import com.obrimex.allshowguide.Ui.SplashUi;
import com.obrimex.allshowguide.Ui.VideoFolderUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelpersTest {

    /**
     * The FB ad reports loaded, impression and dismissed, the AdMob ad only impression and
     * dismissed; these lists tell which ad was shown.
     */
    private static final List<String> FB_SHOWN = Arrays.asList("loaded", "impression", "dismissed");
    private static final List<String> ADMOB_SHOWN = Arrays.asList("impression", "dismissed");

    /** The start screen, with both of its interstitials loaded. */
    private static SplashUi start() {
        // setup runs create, start and resume, and the idle lets both ad loads finish.
        SplashUi activity = Robolectric.buildActivity(SplashUi.class).setup().get();
        idle();
        return activity;
    }

    /** The FB ad fails to load again, so only the AdMob ad is ready. */
    private static void failFbAd() {
        // The reload starts while disconnected, then the connection returns for the rest of the
        // test.
        setConnected(false);
        SplashUi.FBinterstitialAd.loadAd();
        setConnected(true);
        idle();
    }

    /** The AdMob ad fails to load again, so only the FB ad is ready. */
    private static void failAdmobAd() {
        setConnected(false);
        SplashUi.ADMOBInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        setConnected(true);
        idle();
    }

    /**
     * Reads the started-activity queue twice, so exactly one screen opened, and requires the
     * latest dialog closed.
     */
    private static void assertOpenedOnce(SplashUi activity, Class<?> target) {
        assertEquals(target.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fbHelperShowsTheFbAdFirstAndFallsBackToAdmob() {
        SplashUi activity = start();
        com.facebook.ads.InterstitialAd shownFb = SplashUi.FBinterstitialAd;
        Recorder listener = new Recorder();
        new FBPreLoadAds().ShowIntertistialAds(activity, VideoFolderUi.class, listener);
        idle();
        assertOpenedOnce(activity, VideoFolderUi.class);
        assertEquals(FB_SHOWN, listener.events);
        // After showing, the static FB ad is a new loaded instance, and the unused AdMob ad is
        // still loaded.
        assertNotSame(shownFb, SplashUi.FBinterstitialAd);
        assertTrue(SplashUi.FBinterstitialAd.isAdLoaded());
        assertTrue(SplashUi.ADMOBInterstitialAd.isLoaded());

        // With the FB ad failed, the same helper must fall back to AdMob and open exactly the
        // given intent's screen.
        failFbAd();
        listener = new Recorder();
        new FBPreLoadAds().ShowIntertistialWithIntentAds(activity, new Intent(activity, MainVideosUi.class), listener);
        idle();
        assertOpenedOnce(activity, MainVideosUi.class);
        assertEquals(ADMOB_SHOWN, listener.events);
        assertTrue(SplashUi.ADMOBInterstitialAd.isLoaded());
    }

    @Test
    public void admobHelperShowsTheAdmobAdFirstAndFallsBackToFb() {
        SplashUi activity = start();
        com.facebook.ads.InterstitialAd fb = SplashUi.FBinterstitialAd;
        Recorder listener = new Recorder();
        new AdmobPreLoadAds().ShowIntertistialWithIntentAds(activity, new Intent(activity, MainVideosUi.class), listener);
        idle();
        assertOpenedOnce(activity, MainVideosUi.class);
        assertEquals(ADMOB_SHOWN, listener.events);
        assertTrue(SplashUi.ADMOBInterstitialAd.isLoaded());
        // The AdMob helper leaves the FB ad alone: same instance, still loaded.
        assertTrue(fb == SplashUi.FBinterstitialAd && fb.isAdLoaded());

        // AdMob failed, so the FB ad is shown and then replaced by a new loaded one.
        failAdmobAd();
        listener = new Recorder();
        new AdmobPreLoadAds().ShowIntertistialAds(activity, VideoFolderUi.class, listener);
        idle();
        assertOpenedOnce(activity, VideoFolderUi.class);
        assertEquals(FB_SHOWN, listener.events);
        assertNotSame(fb, SplashUi.FBinterstitialAd);
        assertTrue(SplashUi.FBinterstitialAd.isAdLoaded());
    }

    @Test
    public void noActivityHelperFinishesAfterTheFbAdOnly() {
        SplashUi activity = start();
        Recorder listener = new Recorder();
        // This variant reports the three events but neither finishes the activity nor starts one.
        new NoActivityPreLoadAds().AdmobFBShowIntertistialAds(activity, listener);
        idle();
        assertEquals(Arrays.asList("loaded", "impression", "dismissed"), listener.events);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        listener = new Recorder();
        // This variant finishes the calling activity after the ad and leaves a loaded FB ad in
        // place.
        new NoActivityPreLoadAds().FBAdmobShowIntertistialAds(activity, listener);
        idle();
        assertEquals(FB_SHOWN, listener.events);
        assertTrue(activity.isFinishing());
        assertTrue(SplashUi.FBinterstitialAd.isAdLoaded());
    }

    @Test
    public void withNoAdLoadedEveryHelperReportsAllEmpty() {
        // Disconnected before launch, so both ads fail their first load.
        setConnected(false);
        SplashUi activity = start();

        Recorder listener = new Recorder();
        new FBPreLoadAds().ShowIntertistialAds(activity, VideoFolderUi.class, listener);
        new AdmobPreLoadAds().ShowIntertistialWithIntentAds(activity, new Intent(activity, MainVideosUi.class), listener);
        // Every helper reports onAllEmpty exactly once, and the no-activity ones leave the
        // activity running.
        new NoActivityPreLoadAds().FBAdmobShowIntertistialAds(activity, listener);
        new NoActivityPreLoadAds().AdmobFBShowIntertistialAds(activity, listener);
        idle();
        assertEquals(Arrays.asList("empty", "empty", "empty", "empty"), listener.events);
        // Both target-taking helpers still open their screens: MainVideosUi is read first, then
        // assertOpenedOnce checks VideoFolderUi and that nothing else started.
        assertEquals(MainVideosUi.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertOpenedOnce(activity, VideoFolderUi.class);
        assertFalse(activity.isFinishing());
    }

    /** Records what a helper tells its caller, in order. */
    static class Recorder implements FBPreLoadAds.OnIntertistialAdsListner, AdmobPreLoadAds.OnIntertistialAdsListner,
            NoActivityPreLoadAds.OnIntertistialAdsListner {
        /**
         * Unasserted events such as failed or clicked also land here, so any of them breaks the
         * equality checks.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdsLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdsDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdsFailedToLoad(int code) {
            // Keeps the code, so a failure shows up as, say, failed 3.
            events.add("failed " + code);
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onLoggingImpression() {
            events.add("impression");
        }

        @Override
        public void onAllEmpty() {
            events.add("empty");
        }
    }
}
