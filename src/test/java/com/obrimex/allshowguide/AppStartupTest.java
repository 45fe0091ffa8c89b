/*
 * Checks that the manifest installs mApp as the application and that getAppContext returns that
 * instance. It also checks that isNetworkConnected follows the active network: connected by
 * default, false with none, false when disconnected, and true again once reconnected.
 */
package com.obrimex.allshowguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obrimex.allshowguide.Advertise.mApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void manifestApplicationTellsWhetherTheActiveNetworkIsConnected() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof mApp);
        assertTrue(mApp.getAppContext() == app);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(mApp.isNetworkConnected(app));

        // A null active network must count as offline, not throw.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(mApp.isNetworkConnected(app));

        TestSupport.setConnected(false);
        assertFalse(mApp.isNetworkConnected(app));
        TestSupport.setConnected(true);
        assertTrue(mApp.isNetworkConnected(app));
    }
}
