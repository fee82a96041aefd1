/*
 * Robolectric tests of making a video from the user's own photos: choosing them in
 * CreateTemplateActivity, previewing and editing in TemplateEditorActivity, then recording. photo
 * writes solid-colour PNGs to temp files, and pick walks the image picker's round trip for one of
 * them. openEditor starts the editor on a list of photo URIs and waits for its progress dialog to
 * close. The editor's private state is read through field, and recordings are checked outside
 * Android by running ffmpeg and ffprobe as processes, so both tools must be on the PATH. Idling
 * the main looper after taps lets queued layout and handler work run before the next check.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.activity.CreateTemplateActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.SaveVideoActivity;
import com.evtarex.videodownloader.videomaker.activity.TemplateEditorActivity;
import com.evtarex.videodownloader.videomaker.dialog.DiscardDialog;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import playit.videoplayer.musicplayer.R;

/** Own video from photos: picking photos, the template editor and recording. */
@RunWith(RobolectricTestRunner.class)
public class OwnVideoTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
    }

    /** A photo as the system picker hands it back. */
    private static Uri photo(int w, int h, Color color) throws Exception {
        // TYPE_INT_RGB has no alpha channel, so the filled picture is exactly the one colour.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        File file = Files.createTempFile("photo", ".png").toFile();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Taps the cell, answers the system picker the image picker opens, and hands its result back. */
    private static void pick(CreateTemplateActivity create, Uri picked) {
        RecyclerView list = create.findViewById(R.id.num_img_list);
        // Idling first lets the list lay out, so child 0, the add cell, exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        // The picker activity is built from the very intent the create screen sent, so it runs
        // with whatever extras that screen put in it.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        // Order matters: the picker must get the system result and finish before its result code
        // and intent can be read and handed back to the create screen.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void picksPhotosRemovesOneAndOpensTheEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the permission request
        main.findViewById(R.id.createCustomTemplateBtn).performClick();
        CreateTemplateActivity create = Robolectric.buildActivity(CreateTemplateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A large photo first and a small one second, so the kept red photo shows the downscaling.
        pick(create, photo(1600, 1200, Color.RED));
        pick(create, photo(300, 200, Color.BLUE));
        RecyclerView list = create.findViewById(R.id.num_img_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount()); // the add cell and the two photos
        // Child 2 is the blue photo, after the add cell and the red one; tapping it removes it.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        create.findViewById(R.id.next).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(TemplateEditorActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> images = next.getStringArrayListExtra("images");
        assertEquals(1, images.size());
        // The red photo, scaled down to at most 800x800.
        BufferedImage kept = ImageIO.read(new File(Uri.parse(images.get(0)).getPath()));
        // 1600x1200 scaled by 800/1600 = 0.5 gives 800x600, keeping the aspect ratio.
        assertEquals(800, kept.getWidth());
        assertEquals(600, kept.getHeight());
        assertTrue(create.isFinishing());
    }

    @Test
    public void nextWithoutPhotosOnlyToasts() {
        CreateTemplateActivity create = Robolectric.buildActivity(CreateTemplateActivity.class).setup().get();
        create.findViewById(R.id.next).performClick();
        assertEquals("Please select few images first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
        assertFalse(create.isFinishing());
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the name
     * must be declared there. setAccessible lets a private field be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The editor as CreateTemplateActivity opens it, on the picked photos' file:// URI strings; waits for the preview. */
    private static TemplateEditorActivity openEditor(Uri... photos) {
        ArrayList<String> images = new ArrayList<>();
        for (Uri p : photos) images.add(p.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateEditorActivity.class).putExtra("images", images);
        TemplateEditorActivity editor = Robolectric.buildActivity(TemplateEditorActivity.class, intent).setup().get();
        // progressDialog is read directly from the activity; its closing marks a prepared preview.
        AppDriver.waitUntil("the preview", () -> !editor.progressDialog.isShowing());
        return editor;
    }

    private static void tab(TemplateEditorActivity editor, int index) {
        ((TabLayout) editor.findViewById(R.id.tablayoutMovie)).getTabAt(index).select();
        // Idling after the selection lets the new page's lists be created and laid out before
        // tapRow looks for rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(Activity activity, int listId, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).performClick();
    }

    private static void waitFor(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, which drives the
        // preview's playback timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void editorPreviewsWithMusicAndEachTabWorks() throws Exception {
        TemplateEditorActivity editor = openEditor(photo(400, 300, Color.RED), photo(400, 300, Color.BLUE));
        File tracks = new File(editor.getExternalFilesDir(""), "StoryMaker");
        // The nine bundled tracks, in the order the loop expects them copied as 0.m4r to 8.m4r.
        int[] raw = {R.raw.love, R.raw.friend, R.raw.beach, R.raw.travel, R.raw.christmas, R.raw.happy, R.raw.movie, R.raw.positive, R.raw.summer};
        for (int i = 0; i < raw.length; i++) {
            try (InputStream in = editor.getResources().openRawResource(raw[i])) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(tracks, i + ".m4r").toPath()));
            }
        }
        // Before any choice, the first copied track is the music.
        assertEquals(new File(tracks, "0.m4r").getPath(), field(editor, "musicPath"));
        // Two photos of 2000 ms: the time texts and the seek bar follow the playing preview.
        TextView total = editor.findViewById(R.id.tv_control_total_time), current = editor.findViewById(R.id.tv_control_current_time);
        SeekBar seek = editor.findViewById(R.id.sb_control);
        // 2 photos x 2000 ms = 4 s, shown as 00:04; the seek bar counts whole seconds, so its max
        // is 4.
        assertEquals("00:04", total.getText().toString());
        assertEquals(4, seek.getMax());
        waitFor(2600);
        assertEquals("00:03", current.getText().toString());
        assertEquals(3, seek.getProgress());
        // Pausing freezes the time text, and the second tap resumes it, so it moves past 00:03.
        editor.findViewById(R.id.btn_play_pause).performClick();
        waitFor(1500);
        assertEquals("00:03", current.getText().toString());
        editor.findViewById(R.id.btn_play_pause).performClick();
        waitFor(1500);
        assertNotEquals("00:03", current.getText().toString());

        tapRow(editor, R.id.recyclerFilter, 2); // Gray
        assertTrue(((com.hw.photomovie.render.b) field(editor, "renderer")).getMovieFilter() instanceof f.j.a.f.c);
        tab(editor, 1);
        tapRow(editor, R.id.recyclerTransfer, 0); // Random: the preview reloads
        // Choosing a transfer rebuilds the preview, so the dialog shows until the main looper
        // idles.
        assertTrue(editor.progressDialog.isShowing());
        assertEquals(f.j.a.b.b_2.RANDOM, field(editor, "themeResource"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.progressDialog.isShowing());
        tab(editor, 2);
        tapRow(editor, R.id.recyclerMusic, 3); // Positive, copied as 7.m4r
        assertTrue(editor.progressDialog.isShowing());
        // Music row 3 gives file 7 because raw[7] is the positive track, so rows do not follow the
        // copy order.
        assertEquals(new File(tracks, "7.m4r").getPath(), field(editor, "musicPath"));
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.addMusic).performClick();
        ShadowActivity.IntentForResult add = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, add.intent.getAction());
        assertEquals("audio/*", add.intent.getType());
        File song = Files.createTempFile("song", ".m4a").toFile();
        shadowOf(editor).receiveResult(add.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        // A picked song is used from its own path, not copied into the tracks folder.
        assertEquals(song.getPath(), field(editor, "musicPath"));
        shadowOf(Looper.getMainLooper()).idle();
        tab(editor, 3);
        editor.findViewById(R.id.rd30).performClick(); // 10000 ms a photo
        shadowOf(Looper.getMainLooper()).idle();
        // 2 photos x 10000 ms = 20 s, shown as 00:20.
        assertEquals("00:20", total.getText().toString());
        tab(editor, 4);
        editor.findViewById(R.id.btn34).performClick();
        assertTrue(editor.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        View box = editor.findViewById(R.id.videoContainer);
        // Width x 4 equals height x 3 within 4 px, so the box is 3 wide to 4 high.
        assertEquals(box.getWidth() * 4, box.getHeight() * 3, 4);

        // Back asks first: keep stays, discard leaves and releases the movie.
        editor.onBackPressed();
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep instanceof DiscardDialog);
        keep.findViewById(R.id.tv_keep).performClick();
        assertFalse(keep.isShowing());
        assertFalse(editor.isFinishing());
        // The layout's back button opens the same dialog as the system back.
        editor.findViewById(R.id.btnBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick();
        assertTrue(editor.isFinishing());
        String at = current.getText().toString();
        waitFor(3000);
        // The time text does not move for 3 s after discarding, so playback no longer advances.
        assertEquals(at, current.getText().toString());
    }

    @Test
    public void aSecondTransferTapBeforeTheListIsLaidOutAgainIsIgnored() throws Exception {
        TemplateEditorActivity editor = openEditor(photo(400, 300, Color.RED));
        tab(editor, 1);
        tapRow(editor, R.id.recyclerTransfer, 0); // Random
        ((RecyclerView) editor.findViewById(R.id.recyclerTransfer)).getChildAt(1).performClick();
        // The second tap came before the list was laid out again, so the theme is still the one
        // from the first tap.
        assertEquals(f.j.a.b.b_2.RANDOM, field(editor, "themeResource"));
    }

    private static String run(String... cmd) throws Exception {
        // Merging stderr into stdout and reading it all before waitFor keeps the child from
        // blocking on a full pipe; the output comes back trimmed.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out.trim();
    }

    /** The colour of one pixel of the video at the given second, as ffmpeg decodes it. */
    private static Color pixel(File video, double second, int x, int y) throws Exception {
        File png = Files.createTempFile("frame", ".png").toFile();
        // -y lets ffmpeg overwrite the empty temp file just created. -ss before -i seeks to the
        // second, and -frames:v 1 writes a single frame.
        run("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(second), "-i", video.getPath(), "-frames:v", "1", png.getPath());
        return new Color(ImageIO.read(png).getRGB(x, y));
    }

    private static boolean near(Color a, Color b) {
        // Sum of absolute channel differences below 40; for example, (250, 10, 5) against pure red
        // gives 5 + 10 + 5 = 20, so it counts as near.
        return Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen()) + Math.abs(a.getBlue() - b.getBlue()) < 40;
    }

    /** Finish, then a choice on the watermark sheet; waits for the recording to end. */
    private static void record(TemplateEditorActivity editor, int choice) {
        editor.findViewById(R.id.btnFinish).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(choice).performClick();
        // saving_layout shows as soon as the choice is made, and its hiding marks the end of the
        // recording.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.saving_layout).getVisibility());
        AppDriver.waitUntil("the recording", () -> editor.findViewById(R.id.saving_layout).getVisibility() == View.GONE);
    }

    private static File recorded(TemplateEditorActivity editor) {
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The "videourl" extra names the recorded file.
        return new File(saved.getStringExtra("videourl"));
    }

    @Test
    public void finishRecordsThePhotosForTheChosenDurationWithTheTrackAndTheWatermarkChoice() throws Exception {
        TemplateEditorActivity editor = openEditor(photo(400, 300, Color.RED), photo(400, 300, Color.BLUE));
        tab(editor, 3);
        // With two photos this gives a 6 s video.
        editor.findViewById(R.id.rd20).performClick(); // 3000 ms a photo; the track lasts 2 s
        shadowOf(Looper.getMainLooper()).idle();
        // "Watch ad": there is no rewarded ad, so the video is recorded without the watermark.
        record(editor, R.id.watchAd);
        assertEquals(editor.getString(R.string.str_saving_video) + " 100%", ((TextView) editor.findViewById(R.id.tv_saving)).getText().toString());
        File video = recorded(editor);
        // One video and one audio stream lasting 6 s, that is 2 photos x 3 s, so the 2 s track
        // does not shorten the video.
        assertEquals("stream|codec_type=video\nstream|codec_type=audio\nformat|duration=6.000000",
                run("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type", "-of", "compact", video.getPath()));
        // Photo 1 fills 0 to 3 s and photo 2 fills 3 to 6 s, so at a point near the middle of the
        // frame 2.5 s is red and 4.5 s is blue.
        assertTrue(near(Color.RED, pixel(video, 2.5, 160, 150)));
        assertTrue(near(Color.BLUE, pixel(video, 4.5, 160, 150)));
        // (135, 60) keeps the photo's colour when there is no watermark; the second recording
        // checks the same point with one.
        assertTrue(near(Color.RED, pixel(video, 0.5, 135, 60)));

        TemplateEditorActivity marked = openEditor(photo(400, 300, Color.RED));
        record(marked, R.id.withWatermark);
        File withMark = recorded(marked);
        assertFalse(near(Color.RED, pixel(withMark, 0.5, 135, 60))); // under the watermark
        // The middle still shows the photo, so only the watermark's area differs.
        assertTrue(near(Color.RED, pixel(withMark, 0.5, 160, 150)));
    }

    @Test
    public void aFailedRecordingToasts() throws Exception {
        Uri gone = photo(400, 300, Color.RED);
        TemplateEditorActivity editor = openEditor(gone);
        // The photo is deleted after the preview has loaded and before recording, so only the
        // recording finds it gone.
        new File(gone.getPath()).delete();
        record(editor, R.id.withWatermark);
        assertEquals("Record error!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }
}
