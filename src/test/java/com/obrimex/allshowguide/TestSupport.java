/*
 * Drains the main looper and switches the simulated network, for tests whose screens start
 * background threads or ad loads.
 */
package com.obrimex.allshowguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Helpers shared by the tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for work that a background thread posts. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus an idle, about 5 s; the sleep lets the worker
        // thread progress and the idle runs what it posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /**
     * Runs only what is already queued; it does not wait for background threads.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the device's active network, connected or disconnected, through the host's shadows. */
    public static void setConnected(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // A wifi network, marked available, in the chosen state; AppStartupTest shows
        // isNetworkConnected following that state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
