/*
 * Tests SplashUi's start path and its catalog list. The first test loads both ads, taps Start and
 * checks for one VideoFolderUi launch after the AdMob ad. The second waits for the catalog rows
 * from the background thread. It then checks that a logo tap opens the store link, or the web page
 * once store links cannot resolve.
 */
package com.obrimex.allshowguide.Ui;

import static com.obrimex.allshowguide.TestSupport.idle;
import static com.obrimex.allshowguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrimex.allshowguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashUiTest {

    @Test
    public void startLoadsBothInterstitialsAndOpensTheFolderList() {
        SplashUi activity = Robolectric.buildActivity(SplashUi.class).setup().get();
        // Idling lets the queued ad loads report before the checks.
        idle();
        assertTrue(SplashUi.FBinterstitialAd.isAdLoaded());
        assertTrue(SplashUi.ADMOBInterstitialAd.isLoaded());

        activity.findViewById(R.id.btn_start).performClick();
        idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(VideoFolderUi.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second read returns null, so the button opened one screen, not one per ad event.
        assertNull(shadow.getNextStartedActivity());
        // The AdMob ad was shown and closed, so the progress dialog is gone and the ad is loaded again.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SplashUi.ADMOBInterstitialAd.isLoaded());
    }

    @Test
    public void listsTheCatalogAndOpensTheStoreOrItsWebPage() throws Exception {
        SplashUi activity = Robolectric.buildActivity(SplashUi.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_our_apps);
        // The catalog arrives from a background thread, so the test polls until all three rows are
        // laid out.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Video Player", ((TextView) list.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        assertEquals("Music Box", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());

        // Clicking the logo opens a store link built from the entry's applink.
        list.getChildAt(1).findViewById(R.id.imglogo).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.musicbox"), shadowOf(activity).getNextStartedActivity().getData());

        // No store app: the market link finds no activity, and the web page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only https view intents resolve, so the market scheme finds nothing while the web
        // fallback does.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Main"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.Main"), web);
        list.getChildAt(1).findViewById(R.id.imglogo).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.musicbox"),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
