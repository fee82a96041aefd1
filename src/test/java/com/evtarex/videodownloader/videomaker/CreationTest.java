package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.activity.CreationActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import playit.videoplayer.musicplayer.R;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
    }

    @Test
    public void explore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next);
        CreationActivity c = Robolectric.buildActivity(CreationActivity.class, next).setup().get();
        RecyclerView slots = c.findViewById(R.id.num_img_list);
        AppDriver.waitUntil("x", () -> true);
        System.out.println("CHILDREN " + slots.getChildCount());
        for (int i = 0; i < slots.getChildCount(); i++) {
            ImageView iv = slots.getChildAt(i).findViewById(R.id.gallery);
            Object tag = iv.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            System.out.println("SLOT " + i + " drawable=" + iv.getDrawable() + " tag=" + tag + " tag2=" + iv.getTag());
        }
    }
}
