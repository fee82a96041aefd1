package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtarex.videodownloader.videomaker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playit.videoplayer.musicplayer.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherScreenOpensWithTheRealApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The start button waits for the ad config and the timer; the loading text shows meanwhile.
        assertEquals(View.GONE, splash.findViewById(R.id.llClick).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loadText).getVisibility());
    }
}
