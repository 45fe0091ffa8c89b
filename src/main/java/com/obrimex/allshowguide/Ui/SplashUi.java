/*
 * Builds both interstitials first so the ad helpers find them in static fields, then wires Start
 * to the AdMob helper, which opens VideoFolderUi. When the device reports a connection, a
 * background thread downloads the catalog JSON, parses it into an OurAppsResponse and posts the
 * adapter back to the main thread. Without a connection the catalog list keeps no adapter.
 */
package com.obrimex.allshowguide.Ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obrimex.allshowguide.Advertise.AdmobPreLoadAds;
import com.obrimex.allshowguide.Advertise.mApp;
import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Response.OurAppsResponse;
import com.obrimex.allshowguide.UiAdpater.OurAppApdater;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The launcher. It creates and loads the two interstitials that every ad helper reads, lists the
 * maker's other apps from the catalog server, and its Start button opens the folder list.
 */
public class SplashUi extends Activity {

    /**
     * The catalog's JSON; download rejects any reply other than 200.
     */
    private static final String OUR_APPS_URL = "http://catalog.example/admin/ourapps.json";

    /**
     * Static so the helpers reach them without a reference to this screen; each launch of SplashUi
     * overwrites both, and the helper tests check that the FB helper installs a fresh loaded ad
     * after showing one.
     */
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    public static InterstitialAd ADMOBInterstitialAd;

    private RecyclerView rv_our_apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Loading starts at creation, ahead of any Start tap, so the helpers can find a loaded ad.
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_app_Interstitial));
        FBinterstitialAd.loadAd();
        ADMOBInterstitialAd = new InterstitialAd(this);
        ADMOBInterstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

        rv_our_apps = findViewById(R.id.rv_our_apps);
        rv_our_apps.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper decides which ad to show and opens VideoFolderUi itself; this
                // listener ignores every callback, so nothing here depends on whether an ad
                // appeared.
                new AdmobPreLoadAds().ShowIntertistialAds(SplashUi.this, VideoFolderUi.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAllEmpty() {
                    }

                    @Override
                    public void onLoggingImpression() {
                    }
                });
            }
        });

        // Skipped offline, so no thread is started and rv_our_apps keeps no adapter.
        if (mApp.isNetworkConnected(this))
            loadOurApps();
    }

    /**
     * Reads the catalog off the main thread and lists it once parsed. A failed read is only
     * logged, and the list stays empty.
     */
    private void loadOurApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both download and parse throw on failure, landing in the catch below before
                    // any UI work.
                    final OurAppsResponse response = parseOurApps(download(OUR_APPS_URL));
                    // The RecyclerView may only be touched on the main thread, so the adapter is
                    // set there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rv_our_apps.setAdapter(new OurAppApdater(SplashUi.this, response.appdetail));
                        }
                    });
                } catch (Exception e) {
                    Log.e("msg", "our apps: " + e);
                }
            }
        }).start();
    }

    /**
     * Returns the whole body as a UTF-8 string; connecting and reading each time out after 10000
     * ms, and a status other than 200 throws with the code and URL.
     */
    private static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies in 4096-byte chunks until read returns -1 at end of stream; a 10240-byte
                // body needs at least three reads before that -1.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, the HTTP error throw included, so the connection is released
            // either way.
            connection.disconnect();
        }
    }

    /**
     * Requires a top-level appdetail array and all three keys in every entry; one missing key
     * throws JSONException and the whole catalog is dropped, not just that entry. Entries keep
     * their JSON order, which is the order the list shows.
     */
    private static OurAppsResponse parseOurApps(String json) throws Exception {
        OurAppsResponse response = new OurAppsResponse();
        JSONArray apps = new JSONObject(json).getJSONArray("appdetail");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            OurAppsResponse.AppdetailDatum datum = new OurAppsResponse.AppdetailDatum();
            datum.appname = app.getString("appname");
            datum.appicon = app.getString("appicon");
            datum.applink = app.getString("applink");
            response.appdetail.add(datum);
        }
        return response;
    }
}
