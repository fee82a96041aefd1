/*
 * Robolectric tests of VideoPreviewActivity: playing the tapped video, paging through its
 * category, download, share, and "use now", which fetches a template zip, unzips it under the temp
 * download directory and opens CreationActivity. Most tests reach the preview as a user would,
 * through tapThumbnail on the Latest page. The template-download tests instead use previewOf with
 * a throwaway HttpServer fed by serve and zip, which puts the zip's content and timing under the
 * test's control. playsWithLoading steps the main looper one task at a time, so an animation that
 * shows and hides between two idles is still seen. Saved files are compared byte for byte with the
 * stubs under stubs/contentserver/files.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.activity.CreationActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.VideoPreviewActivity;
import com.evtarex.videodownloader.videomaker.adapter.VideoListViewHolder;
import com.evtarex.videodownloader.videomaker.data.VideoHolder;
import com.evtarex.videodownloader.videomaker.fragment.CategoryVideoFragment;
import com.evtarex.videodownloader.videomaker.model.VideoItem;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import playit.videoplayer.musicplayer.R;

/** The preview a thumbnail tap opens: playing and paging, download, share and "use now". */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
        // As on a device, the public Movies folder lies in external storage (FileProvider's external-path); Robolectric
        // gives the two separate folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /** Main's "Latest" page from the server; a tap on a thumbnail of its first row, as VideoPairAdapter starts the preview. */
    private static VideoPreviewActivity tapThumbnail(int thumbnail) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the permission request
        // A one-slot array, since the lambda cannot assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        AppDriver.waitUntil("the Latest page", () -> {
            // Scanned afresh on each poll, as the fragment and its view may not exist yet.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CategoryVideoFragment && "Latest".equals(fragment.getArguments().getString("param1"))) {
                    list[0] = fragment.getView().findViewById(R.id.all_videos);
                }
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });
        // thumbnail picks the left or right image of the pair in row 0.
        list[0].getChildAt(0).findViewById(thumbnail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The preview is built from the intent main started, so it gets the same extras.
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper a task at a time until the video at position is on screen and playing; true when the
     * loading animation showed and then hid again on the way.
     */
    private static boolean playsWithLoading(VideoPreviewActivity preview, int position) {
        RecyclerView list = preview.findViewById(R.id.recycler_view);
        View loading = preview.findViewById(R.id.animationView);
        boolean shown = false;
        // Capped at 2000 tasks, so a preview that never plays ends the loop and fails the caller's
        // assertion instead of hanging; shown stays true once the animation has been visible.
        for (int i = 0; i < 2000 && !(shown && loading.getVisibility() == View.GONE && playing(list, position)); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown |= loading.getVisibility() == View.VISIBLE;
        }
        // Checked again because the loop can also end by hitting the cap.
        return shown && loading.getVisibility() == View.GONE && playing(list, position);
    }

    /** The list has settled on the video at position, and the player sits in that row with play-when-ready on. */
    private static boolean playing(RecyclerView list, int position) {
        // The list idle with a single child at the position means it has settled on one
        // full-screen video.
        if (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || list.getChildCount() != 1
                || list.getChildAdapterPosition(list.getChildAt(0)) != position) {
            return false;
        }
        // The row's ViewHolder is kept as its view's tag, and the player, when attached, is the
        // media container's first child.
        View player = ((VideoListViewHolder) list.getChildAt(0).getTag()).mediaContainer.getChildAt(0);
        return player instanceof PlayerView && ((PlayerView) player).getPlayer().getPlayWhenReady();
    }

    private static String titleOnScreen(RecyclerView list) {
        return ((VideoListViewHolder) list.getChildAt(0).getTag()).title.getText().toString();
    }

    @Test
    public void aTappedThumbnailPlaysSwipesOnAndLoadsTheNextPageAtTheEnd() {
        VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb);
        RecyclerView list = preview.findViewById(R.id.recycler_view);
        assertEquals("City Lights", ((TextView) preview.findViewById(R.id.video_name)).getText());
        assertTrue(playsWithLoading(preview, 0));
        assertEquals("City Lights", titleOnScreen(list));
        // Page 1's ten videos are one item each here, unlike the home list's pairs.
        assertEquals(10, list.getAdapter().getItemCount());

        list.smoothScrollToPosition(1);
        assertTrue(playsWithLoading(preview, 1));
        assertEquals("Ocean Waves", titleOnScreen(list));

        list.smoothScrollToPosition(9);
        assertTrue(playsWithLoading(preview, 9));
        // From the last item, page 2's two videos bring the count to 12.
        AppDriver.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 12);
        list.smoothScrollToPosition(11);
        assertTrue(playsWithLoading(preview, 11));
        // Position 11 is page 2's second video.
        assertEquals("Autumn Leaves", titleOnScreen(list));

        preview.findViewById(R.id.im_close).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainWhenTheEndIsReachedAgain() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        api.createContext("/getCatVideo", exchange -> {
            // The request body is read to see which category is asked for.
            String ask = new String(exchange.getRequestBody().readAllBytes());
            // The main screen's other tabs may page here too; the preview's first ask of Latest fails.
            boolean fails = ask.contains("\"Latest\"") && asked.add(ask) && asked.size() == 1;
            // Every answer, the failing one included, carries the same one-video body.
            byte[] body = "{\"msg\":[{\"name\":\"extra_one\"}]}".getBytes();
            exchange.sendResponseHeaders(fails ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        api.start();
        try {
            VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb);
            // The address changes after the preview has opened, so its first page came from the
            // content server and only later pages come here.
            System.setProperty("videomaker.api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
            RecyclerView list = preview.findViewById(R.id.recycler_view);
            assertTrue(playsWithLoading(preview, 0));
            list.smoothScrollToPosition(9);
            assertTrue(playsWithLoading(preview, 9));
            AppDriver.waitUntil("the failed page", () -> "No video found".equals(ShadowToast.getTextOfLatestToast()));
            // Leaving the last item and coming back reaches the end again, which sets off the
            // second ask.
            list.smoothScrollToPosition(8);
            assertTrue(playsWithLoading(preview, 8));
            list.smoothScrollToPosition(9);
            assertTrue(playsWithLoading(preview, 9));
            // Ten videos plus the one extra video make 11.
            AppDriver.waitUntil("the next page", () -> list.getAdapter().getItemCount() == 11);
            // Exactly two Latest asks reached the server: the failed one and the retry.
            assertEquals(2, asked.size());
        } finally {
            api.stop(0);
        }
    }

    /** The host hands the preview a new intent (as for a relaunch on top) before any Try Again made its own player. */
    @Test
    public void aNewIntentBeforeAnyTryAgainKeepsThePreviewRunning() {
        VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb);
        preview.onNewIntent(new Intent(preview, VideoPreviewActivity.class));
        assertTrue(playsWithLoading(preview, 0));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void theRightHandThumbnailStartsTheListAtTheRightHandVideo() {
        // The right-hand thumbnail of row 0 is Ocean Waves.
        VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb2);
        RecyclerView list = preview.findViewById(R.id.recycler_view);
        assertTrue(playsWithLoading(preview, 0));
        assertEquals("Ocean Waves", titleOnScreen(list));
        // The list starts at the tapped video, leaving out the left-hand one: 10 - 1 = 9.
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void downloadSavesTheVideoUnderItsUrlNameAndASecondTapSaysAlreadyDownloaded() throws Exception {
        VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb);
        // The file is named after the last part of the video's URL.
        File saved = new File(StorageUtils.getVideoDirectory(preview), "clip_a.mp4");
        assertFalse(saved.exists());
        preview.findViewById(R.id.download).performClick();
        AppDriver.waitUntil("the download", () -> "Video Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The stub path is relative to the working directory the tests run in.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/contentserver/files/clip_a.mp4")), Files.readAllBytes(saved.toPath()));
        preview.findViewById(R.id.download).performClick();
        // The second tap finds the file and answers at once, without a wait.
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDownloadsTheVideoFirstWhenItIsNotThereThenSendsTheFile() throws Exception {
        VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb);
        preview.findViewById(R.id.share).performClick();
        // Nothing starts straight away, because the chooser waits for the download.
        assertNull(shadowOf(preview).peekNextStartedActivity());
        AppDriver.waitUntil("the download, then the chooser", () -> shadowOf(preview).peekNextStartedActivity() != null);
        assertSendsTheSavedClip(preview, shadowOf(preview).getNextStartedActivity());
        // Now the file is there: the chooser opens at once.
        preview.findViewById(R.id.share).performClick();
        assertSendsTheSavedClip(preview, shadowOf(preview).getNextStartedActivity());
    }

    private static void assertSendsTheSavedClip(VideoPreviewActivity preview, Intent chooser) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("playit.videoplayer.musicplayer.provider", uri.getAuthority());
        File saved = new File(StorageUtils.getVideoDirectory(preview), "clip_a.mp4");
        assertEquals(Uri.fromFile(saved).getLastPathSegment(), uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/contentserver/files/clip_a.mp4")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void useNowDownloadsTheTemplateUnzipsItAndOpensTheEditorAndThenOpensItAtOnce() {
        VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb);
        preview.findViewById(R.id.useNow).performClick();
        // The latest dialog is the download progress dialog, which must close before the editor
        // opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppDriver.waitUntil("the editor", () -> shadowOf(preview).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        File folder = new File(StorageUtils.getTempDownloadDirectory(preview), "city_lights");
        // Exactly the zip's three files land in city_lights under the temp download directory.
        assertEquals(Set.of("img1.jpg", "img2.jpg", "python.json"), Set.of(folder.list()));
        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(folder.getAbsolutePath(), editor.getStringExtra("filepath"));
        assertEquals("City Lights", editor.getStringExtra("name"));

        // The folder now exists, so the editor opens at once, with no download.
        preview.findViewById(R.id.useNow).performClick();
        assertEquals(folder.getAbsolutePath(), shadowOf(preview).getNextStartedActivity().getStringExtra("filepath"));
    }

    @Test
    public void useNowOfflineOnlyToasts() {
        VideoPreviewActivity preview = tapThumbnail(R.id.video_thumb);
        ConnectivityManager connectivity = (ConnectivityManager) preview.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared after the preview has opened, so only the use-now step sees it as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        preview.findViewById(R.id.useNow).performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        // Nothing is created on disk.
        assertFalse(new File(StorageUtils.getTempDownloadDirectory(preview), "city_lights").exists());
    }

    /**
     * Serves body at /t.zip slowly: a quarter, then after a pause longer than the downloader's progress interval
     * another quarter, then the rest once gate opens.
     */
    private static HttpServer serve(byte[] body, CountDownLatch gate) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/t.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            // For example, a 100-byte body gives quarters of 25: 25 bytes at once, 25 more after
            // 1200 ms, and the last 50 when the gate opens.
            int quarter = body.length / 4;
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, quarter);
                out.flush();
                Thread.sleep(1200);
                out.write(body, quarter, quarter);
                out.flush();
                // Waits at most 20 s. A latch made with count 0 never blocks, so such a server
                // sends the rest straight after the pause.
                gate.await(20, TimeUnit.SECONDS);
                out.write(body, 2 * quarter, body.length - 2 * quarter);
            } catch (InterruptedException | IOException e) {
                // the download was cancelled
            }
        });
        server.start();
        return server;
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream finishes the archive, so the bytes are taken only after the
        // try block.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
            }
        }
        return bytes.toByteArray();
    }

    /** The preview as VideoPairAdapter opens it, on one video named name whose template zip the server holds. */
    private static VideoPreviewActivity previewOf(HttpServer server, String name) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Gson reads this relaxed JSON, with unquoted keys and single quotes. All URLs point at
        // the test server, with the zip at /t.zip.
        VideoItem item = new Gson().fromJson(String.format("{name:'%s',thumbnail:'t.jpg',thumbnail_url:'%st.jpg',"
                + "video_url:'%sv.mp4',zip_url:'%st.zip'}", name, base, base, base), VideoItem.class);
        // Set as the adapter would set it before the preview starts.
        VideoHolder.selectedVideo = item;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("mdata", new ArrayList<>(List.of(new ArrayList<>(List.of(item)))))
                .putExtra("name", name).putExtra("category", "Latest").putExtra("position", 0).putExtra("LR", 0);
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void cancelStopsTheTemplateDownloadAndRemovesItsFolder() throws Exception {
        byte[] image = new byte[64 * 1024];
        // A seeded Random gives the same bytes on each run. Random data barely compresses, so the
        // zip stays above 64 KiB and really arrives in parts.
        new Random(1).nextBytes(image);
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer server = serve(zip(Map.of("slow_one/img1.jpg", image)), gate);
        try {
            VideoPreviewActivity preview = previewOf(server, "slow_one");
            preview.findViewById(R.id.useNow).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ProgressBar bar = dialog.findViewById(R.id.progress_download_video);
            // Progress above 0 but below 100 means the download is held mid-way by the gate.
            AppDriver.waitUntil("progress", () -> bar.getProgress() > 0);
            assertTrue(bar.getProgress() < 100);
            File folder = new File(StorageUtils.getTempDownloadDirectory(preview), "slow_one");
            // The folder already exists while the download runs.
            assertTrue(folder.isDirectory());

            dialog.findViewById(R.id.ll_cancel_download).performClick();
            assertFalse(dialog.isShowing());
            // Cancel removes the folder right away.
            assertFalse(folder.exists());
            // Opening the gate lets the server send the rest. The second of idling afterwards lets
            // late callbacks run, and the checks show the folder does not come back and no editor
            // opens.
            gate.countDown();
            server.stop(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(folder.exists());
            assertNull(shadowOf(preview).getNextStartedActivity());
        } finally {
            // A second countDown on a latch at zero changes nothing; it releases the handler
            // thread if the test stopped before the first one.
            gate.countDown();
            server.stop(0);
        }
    }

    /** A template the server doesn't have, then one whose zip arrives cut short: each time the dialog closes with a word. */
    @Test
    public void aTemplateThatFailsToDownloadOrUnzipClosesTheDialogAndRemovesItsFolder() throws Exception {
        byte[] image = new byte[64 * 1024];
        new Random(2).nextBytes(image);
        byte[] whole = zip(Map.of("cut_one/img1.jpg", image));
        HttpServer missing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // This server has no context at all, so /t.zip is not found there.
        missing.start();
        // Half the zip is served with a matching length, so the transfer itself completes and the
        // failure comes from the cut archive.
        HttpServer cut = serve(Arrays.copyOf(whole, whole.length / 2), new CountDownLatch(0));
        try {
            for (HttpServer server : List.of(missing, cut)) {
                VideoPreviewActivity preview = previewOf(server, "cut_one");
                preview.findViewById(R.id.useNow).performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                AppDriver.waitUntil("the failure", () -> !dialog.isShowing());
                assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
                // The folder made for the attempt is gone after either failure.
                assertFalse(new File(StorageUtils.getTempDownloadDirectory(preview), "cut_one").exists());
                assertNull(shadowOf(preview).getNextStartedActivity());
            }
        } finally {
            missing.stop(0);
            cut.stop(0);
        }
    }

    @Test
    public void zipEntriesThatWouldLeaveTheTemplateFolderAreSkipped() throws Exception {
        byte[] image = Files.readAllBytes(Path.of("stubs/contentserver/files/thumb_red.jpg"));
        // Three entries: one inside the folder, plus "../outside.jpg" and
        // "slip_one/../../other.jpg", which both resolve to the directory above the temp download
        // directory.
        HttpServer server = serve(zip(Map.of("slip_one/img1.jpg", image, "../outside.jpg", image, "slip_one/../../other.jpg", image)),
                new CountDownLatch(0));
        try {
            VideoPreviewActivity preview = previewOf(server, "slip_one");
            preview.findViewById(R.id.useNow).performClick();
            AppDriver.waitUntil("the editor", () -> shadowOf(preview).peekNextStartedActivity() != null);
            File folder = new File(StorageUtils.getTempDownloadDirectory(preview), "slip_one");
            // Only the entry inside the folder is written.
            assertEquals(List.of("img1.jpg"), List.of(folder.list()));
            // Nothing is written beside the folder either.
            assertEquals(List.of("slip_one"), List.of(folder.getParentFile().list()));
            // outside is the directory above the temp download directory, where both escaping
            // names would land.
            File outside = folder.getParentFile().getParentFile();
            assertFalse(new File(outside, "outside.jpg").exists() || new File(outside, "other.jpg").exists());
        } finally {
            server.stop(0);
        }
    }
}
