/*
 * Robolectric tests of the home screen against the content server that setUp selects: category
 * tabs and their paged video lists, pull-to-refresh, the offline and empty states, search, the
 * navigation drawer and the exit dialog. openMain builds a resumed MainActivity. categoryList
 * finds the list inside the CategoryVideoFragment whose "param1" argument names a category.
 * firstRowName reads the title in that list's first laid-out row. Loading is asynchronous, so each
 * step that depends on the server goes through AppDriver.waitUntil with a label and a condition,
 * and several tests repoint the app between requests through the "videomaker.api.url" system
 * property.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtarex.videodownloader.videomaker.activity.AlbumActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.SearchActivity;
import com.evtarex.videodownloader.videomaker.fragment.CategoryVideoFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import contentserver.ContentServer;
import playit.videoplayer.musicplayer.R;

/** Home: the category tabs and pages from the content server, search, the drawer and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Dropping the queued
     * started activity means a later getNextStartedActivity sees only what the test itself set
     * off.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the permission request
        return main;
    }

    /**
     * Returns null while no fragment for the category exists yet, which is why callers wait on it.
     * A match needs the fragment's "param1" argument to equal the category exactly, and the
     * fragment's view must already be created.
     */
    private static RecyclerView categoryList(MainActivity main, String category) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryVideoFragment && category.equals(fragment.getArguments().getString("param1"))) {
                return fragment.getView().findViewById(R.id.all_videos);
            }
        }
        return null;
    }

    /**
     * Child 0 is the first row currently laid out, not adapter position 0, so after a scroll it
     * can name a later row.
     */
    private static String firstRowName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString();
    }

    @Test
    public void categoriesBecomeTabsWhosePagesListVideosInPairsAndPage() throws Exception {
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.all_category_tabs);
        // The tab count alone ends the wait; the loop below then checks the three titles, in
        // order, through each tab's custom view.
        AppDriver.waitUntil("tabs", () -> tabs.getTabCount() == 3);
        String[] names = {"Latest", "Love", "Birthday"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.cat_title)).getText());
        }
        RecyclerView list = categoryList(main, "Latest");
        // A non-null adapter is not enough, since rows exist only after layout and firstRowName
        // needs child 0.
        AppDriver.waitUntil("page 1", () -> list.getAdapter() != null && list.getChildCount() > 0);
        String firstRow = firstRowName(list);
        assertEquals("City Lights", firstRow);
        // Ten videos in pairs; the end of the list is in view, so page 2 (two videos, one row) follows.
        list.scrollToPosition(4);
        // The adapter counts rows. Ten videos make five rows at positions 0 to 4, and page 2 adds
        // a sixth, so a count of 6 shows exactly one more page arrived.
        AppDriver.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 6);
        // Pull-to-refresh reloads from page 1, not from the page it had reached.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // SwipeRefreshLayout keeps its listener in the private field mListener, and setRefreshing
        // does not call it, so the test reads the field and calls onRefresh as a pull gesture
        // would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A new adapter instance marks the reload; comparing against the saved one keeps the wait
        // from passing on the old, already filled list.
        AppDriver.waitUntil("reload", () -> list.getAdapter() != before && list.getChildCount() > 0);
        assertEquals(firstRow, firstRowName(list));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() {
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.all_category_tabs);
        AppDriver.waitUntil("tabs", () -> tabs.getTabCount() == 3);
        RecyclerView list = categoryList(main, "Latest");
        AppDriver.waitUntil("page 1", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // The real address is kept so it can be restored for the final, successful attempt.
        String server = System.getProperty("videomaker.api.url");
        // Page 2 first finds no server, then one that answers 404, then the content server.
        System.setProperty("videomaker.api.url", "http://127.0.0.1:9/");
        list.scrollToPosition(4);
        // Gives the request to the unreachable address 200 ms of looper time before the address
        // changes again.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(200));
        System.setProperty("videomaker.api.url", server + "missing/");
        // Scrolling up and back by 5 px keeps the list at its end while firing its scroll handling
        // again, so each poll can set off a new ask for page 2.
        Runnable scroll = () -> {
            list.scrollBy(0, -5);
            list.scrollBy(0, 5);
        };
        AppDriver.waitUntil("the 404", () -> {
            scroll.run();
            return "No video found".equals(ShadowToast.getTextOfLatestToast());
        });
        System.setProperty("videomaker.api.url", server);
        AppDriver.waitUntil("page 2", () -> {
            scroll.run();
            return list.getAdapter().getItemCount() == 6;
        });
    }

    @Test
    public void refreshBeforeAnythingLoadedReloads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.all_category_tabs);
        AppDriver.waitUntil("tabs", () -> tabs.getTabCount() == 3);
        RecyclerView list = categoryList(main, "Latest");
        AppDriver.waitUntil("page 1", () -> list.getAdapter() != null);
        // The "Birthday" page is made while offline: only the animation shows, nothing is requested.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Selecting the tab only now creates the Birthday page, so that page starts with the
        // network already gone.
        tabs.getTabAt(2).select();
        AppDriver.waitUntil("birthday page", () -> categoryList(main, "Birthday") != null);
        RecyclerView birthday = categoryList(main, "Birthday");
        // The list sits in the SwipeRefreshLayout, whose parent is the page's root view holding
        // the animation.
        View page = (View) birthday.getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.animationView).getVisibility());
        assertNull(birthday.getAdapter());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(birthday.getParent())).onRefresh();
        // An adapter appearing only after the refresh shows the refresh made the request that the
        // offline start skipped.
        AppDriver.waitUntil("birthday videos", () -> birthday.getAdapter() != null && birthday.getAdapter().getItemCount() == 1);
    }

    @Test
    public void offlineShowsTheAnimationAndRequestsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Both the network and the address are gone before the activity exists, so nothing can
        // load even if a request were made.
        System.setProperty("videomaker.api.url", "http://127.0.0.1:9/");
        MainActivity offline = openMain();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.animationView).getVisibility());
        assertEquals(0, ((TabLayout) offline.findViewById(R.id.all_category_tabs)).getTabCount());
        // Zero tabs with no_data still gone keeps the offline state apart from an empty answer,
        // which the next test covers.
        assertEquals(View.GONE, offline.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataView() throws Exception {
        File empty = Files.createTempDirectory("catalog").toFile();
        // A catalog with no categories, so the server answers successfully but with nothing to
        // show.
        Files.writeString(new File(empty, "catalog.json").toPath(), "{\"pageSize\":10,\"categories\":[]}");
        ContentServer emptyServer = new ContentServer(empty, 0).start();
        try {
            System.setProperty("videomaker.api.url", emptyServer.baseUrl());
            MainActivity main = openMain();
            AppDriver.waitUntil("no data", () -> main.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        } finally {
            // Stopping in finally releases the server even when the wait fails.
            emptyServer.stop();
        }
    }

    @Test
    public void searchOpensSearchActivityOnTheTermAndAnEmptyQueryOnlyToasts() {
        MainActivity main = openMain();
        EditText field = main.findViewById(R.id.search_bar_edit_text);
        View icon = main.findViewById(R.id.search_icon);
        // The first tap only reveals the field; the second, with the field still empty, toasts and
        // starts nothing.
        icon.performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        icon.performClick();
        assertEquals(main.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        field.setText("love");
        // The keyboard's search action and the icon both start SearchActivity with the term in the
        // "tag_search" extra.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent byKeyboard = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), byKeyboard.getComponent().getClassName());
        assertEquals("love", byKeyboard.getStringExtra("tag_search"));
        icon.performClick();
        assertEquals("love", shadowOf(main).getNextStartedActivity().getStringExtra("tag_search"));
        // Once a search has started, the icon stays disabled.
        assertFalse(icon.isEnabled());
    }

    @Test
    public void drawerItemsStartTheirScreensAndBackAsksToExit() {
        MainActivity main = openMain();
        NavigationView drawer = main.findViewById(R.id.navigationView);
        // performIdentifierAction runs an item's selection handling without opening the drawer,
        // and each item is checked by the intent it starts.
        drawer.getMenu().performIdentifierAction(R.id.album, 0);
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.privacy, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        drawer.getMenu().performIdentifierAction(R.id.rateUs, 0);
        assertEquals("market://details?id=playit.videoplayer.musicplayer", shadowOf(main).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps a send intent in a chooser; its text ends with the app's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("playit.videoplayer.musicplayer"));

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second back press shows a fresh dialog instead of reshowing the dismissed one.
        assertNotSame(dialog, again);
        again.findViewById(R.id.exit).performClick();
        // Exit both starts the home screen and finishes the activity.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }
}
