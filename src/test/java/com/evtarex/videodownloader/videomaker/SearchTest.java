/*
 * Runs SearchActivity under Robolectric for the term "t ", after AppDriver sets up the content
 * server and providers, and checks its paged RecyclerView. The first test scrolls to each page's
 * last row to load the next page, waits a fixed time to show that asking past the last page adds
 * nothing, then fires the pull-to-refresh listener and expects a new adapter that starts from page
 * 1. The second test checks that the lone video on the last row leaves the row's second slot blank
 * and unclickable.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtarex.videodownloader.videomaker.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import playit.videoplayer.musicplayer.R;

/** Search: page 1, the next pages until the results end, and refresh from page 1. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsTheTermsVideosPageByPageAndRefreshesFromPageOne() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
        // Eleven videos hold a "t": ten on page 1 (five rows), one on page 2, none past the end.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("tag_search", "t ")).setup().get();
        // The term from the "tag_search" extra is shown unchanged, trailing space included.
        assertEquals("t ", ((TextView) search.findViewById(R.id.searched_term)).getText().toString());
        RecyclerView list = search.findViewById(R.id.all_videos);
        AppDriver.waitUntil("page 1", () -> list.getAdapter() != null && list.getChildCount() > 0);
        String firstRow = ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString();
        // Each row holds two videos, so page 1's ten fill positions 0 to 4; reaching the last row
        // loads page 2, whose one video adds a sixth row.
        list.scrollToPosition(4);
        AppDriver.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(5);
        // No callback reports an empty page, so the test waits a fixed time and then checks that
        // the count did not grow.
        long settled = System.currentTimeMillis() + 1500; // page 3 is past the end: nothing is appended
        AppDriver.waitUntil("page 3", () -> System.currentTimeMillis() > settled);
        assertEquals(6, list.getAdapter().getItemCount());

        RecyclerView.Adapter<?> before = list.getAdapter();
        // SwipeRefreshLayout has no public way to fire its listener, so the private AndroidX field
        // mListener is read, and this depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(search.findViewById(R.id.refreshLayout))).onRefresh();
        // Refresh installs a new adapter, so comparing identity with the old one tells a reload
        // from the old rows.
        AppDriver.waitUntil("page 1 again", () -> list.getAdapter() != before && list.getChildCount() > 0);
        assertEquals(firstRow, ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
    }

    @Test
    public void aLastRowOfOneVideoShowsNothingOnItsRightHalf() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("tag_search", "t ")).setup().get();
        RecyclerView list = search.findViewById(R.id.all_videos);
        AppDriver.waitUntil("page 1", () -> list.getAdapter() != null && list.getChildCount() > 0);
        list.scrollToPosition(4);
        AppDriver.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(5);
        AppDriver.waitUntil("the last row", () -> list.findViewHolderForAdapterPosition(5) != null);
        View row = list.findViewHolderForAdapterPosition(5).itemView;
        // The eleventh video fills only the left half of row 5.
        assertEquals("", ((TextView) row.findViewById(R.id.video_name2)).getText().toString());
        assertFalse(row.findViewById(R.id.video_thumb2).hasOnClickListeners());
    }
}
