/*
 * Starts the exit, final and web-view screens directly with explicit intents under Robolectric and
 * checks their dialogs, layout text, page loading, downloads and navigation. The start helper
 * points any given intent at the screen class and runs the full lifecycle, so tests pass only
 * extras. RecordingExitActivity subclasses the exit screen just to record a request to remove the
 * task, which separates the exit button from a plain finish.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtarex.videodownloader.videomaker.activity.ExitActivity;
import com.evtarex.videodownloader.videomaker.activity.FinalActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import im.delight.android.webview.AdvancedWebView;
import playit.videoplayer.musicplayer.R;

/** The screens nothing in the app opens, each started by its intent: exit, final and web view. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** ExitActivity as started by its intent; it notes whether it asked to remove its task. */
    public static class RecordingExitActivity extends ExitActivity {
        /**
         * Set only by finishAndRemoveTask, so it stays false when the screen merely finishes.
         */
        boolean removedTask;

        @Override
        public void finishAndRemoveTask() {
            removedTask = true;
            // Still calls the real method so the activity finishes as it would without the
            // override.
            super.finishAndRemoveTask();
        }
    }

    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // setClass replaces any component on the intent, so callers pass bare intents that carry
        // only extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void exitShowsItsDialogAtOnceAndCancelOpensMain() {
        ExitActivity exit = start(ExitActivity.class, new Intent());
        // The dialog must already be showing right after setup, with no user action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, exit.findViewById(R.id.loading_ad_text).getVisibility());
        // Cancel starts MainActivity and finishes the exit screen.
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitRemovesTheTaskAndAnyDismissalFinishes() {
        RecordingExitActivity exit = start(RecordingExitActivity.class, new Intent());
        // The exit button removes the task and starts no other activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(exit.removedTask);
        assertNull(shadowOf(exit).getNextStartedActivity());

        RecordingExitActivity back = start(RecordingExitActivity.class, new Intent());
        // Cancelling the dialog finishes the screen without removing the task; idling the looper
        // delivers the cancel callback before the checks.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(back.isFinishing());
        assertFalse(back.removedTask);
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void finalShowsItsLayout() {
        FinalActivity last = start(FinalActivity.class, new Intent());
        // The layout's only visible text must be the video_saved string.
        assertEquals(List.of(last.getString(R.string.video_saved)), AppDriver.visibleTexts(last));
    }

    @Test
    public void webViewShowsTheTitleLoadsTheLinkFollowsThePageAndGoesBack() {
        // With no extras, the screen falls back to a built-in title and home page.
        WebViewActivity plain = start(WebViewActivity.class, new Intent());
        assertEquals("SocialBoost.example", ((TextView) plain.findViewById(R.id.appTitle)).getText().toString());
        assertEquals("https://socialboost.example/", shadowOf((AdvancedWebView) plain.findViewById(R.id.webview)).getLastLoadedUrl());

        String link = "https://example.org/page";
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("link", link).putExtra("title", "Example"));
        assertEquals("Example", ((TextView) web.findViewById(R.id.appTitle)).getText().toString());
        AdvancedWebView view = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(link, shadow.getLastLoadedUrl());

        View progress = web.findViewById(R.id.progress);
        WebViewClient client = shadow.getWebViewClient();
        // Drives the client by hand: each page start shows the progress view, and either a finish
        // or a load error hides it again.
        client.onPageStarted(view, link, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(view, link);
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(view, link + "/next", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", link + "/next");
        assertEquals(View.GONE, progress.getVisibility());

        // One download callback must enqueue exactly one DownloadManager request and show a
        // success toast.
        shadow.getDownloadListener().onDownloadStart("https://example.org/clip.mp4", "agent", "attachment; filename=clip.mp4", "video/mp4", 100);
        DownloadManager downloads = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("downloaded successfully ", ShadowToast.getTextOfLatestToast());

        // The home button finishes this screen rather than starting another one.
        web.findViewById(R.id.homeButton).performClick();
        assertTrue(web.isFinishing());
    }
}
