/*
 * Checks the cold start: the application class, the splash with no ad, then the main screen's
 * category tabs from the content server.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startGoesFromTheSplashToMainWithTheServersCategories() throws Exception {
        // Robolectric builds the application the manifest declares, and the test then waits on its
        // remote config.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AppDriver.useContentServer();
        // Zeroing the field first makes the later wait meaningful: it can only pass once remote
        // config has written 5000.
        AppUtils.splashTimer = 0;
        // With no ad, the splash's start button still appears; tapping it opens the main screen.
        MainActivity main = AppDriver.startFromLauncher(new ArrayList<>());
        // MyApplication's remote config answers from res/xml/remote_config_defaults.
        AppDriver.waitUntil("remote config", () -> AppUtils.splashTimer == 5000);
        assertTrue(AppUtils.isAdAvailable);
        TabLayout tabs = main.findViewById(R.id.all_category_tabs);
        AppDriver.waitUntil("categories", () -> tabs.getTabCount() == 3);
        assertEquals(3, tabs.getTabCount());
    }
}
