package com.evtarex.videodownloader.videomaker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtarex.videodownloader.videomaker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import playit.videoplayer.musicplayer.R;

/**
 * The start (see README): the content server stand-in, then the app from its launcher through the splash to the
 * main screen with the server's categories, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        AppDriver.useContentServer();
        List<String> screens = new ArrayList<>();
        MainActivity main = AppDriver.startFromLauncher(screens);
        ViewPager pager = main.findViewById(R.id.viewpager);
        AppDriver.waitUntil("the first category's videos", () -> {
            RecyclerView list = pager.findViewById(R.id.all_videos);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        screens.add("Main with categories: " + AppDriver.visibleTexts(main));
        for (String screen : screens) {
            System.out.println(screen);
        }
    }
}
