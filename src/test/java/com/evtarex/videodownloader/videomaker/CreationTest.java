/*
 * Each test opens the creation screen the way a user reaches it, through MainActivity's fab, with
 * the content server and a media store provider in place. It then plays out slot picking and
 * cropping, video picking, saving, and music selection and trimming. Robolectric records started
 * activities without launching them. Each test reads the recorded intent, builds the next activity
 * from it and feeds results back with receiveResult. Asynchronous work is awaited with
 * AppDriver.waitUntil. The music tests create real audio with the ffmpeg command and measure the
 * output with ffprobe, so both must be installed.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.evtarex.videodownloader.videomaker.activity.CreateVideoFilterActivity;
import com.evtarex.videodownloader.videomaker.activity.CreationActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.MusicSelectionActivity;
import com.evtarex.videodownloader.videomaker.adapter.GalleryImageAdapter;
import com.evtarex.videodownloader.videomaker.adapter.SongCutterAdapter;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.d;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import playit.videoplayer.musicplayer.R;

/** The creation screen (image slots, crop, video pick, save) and the music selection and trim it opens. */
@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Android's media store: the audio rows the music screen queries (_id, _display_name, _data, duration). */
    public static class MediaStoreRows extends AppDriver.HostProvider {
        /**
         * The list is static and shared by every test, so setUp clears it. The rows added before
         * openMusic are what the music screen's query returns.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection and selection are ignored, so every query gets all rows in these
            // four columns. Any filtering the list shows is done by the app itself.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "_data", "duration"});
            rows.forEach(cursor::addRow);
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server setting and Picasso's provider must be in place before any activity is built.
        // The provider registered under the media store authority makes those queries reach
        // MediaStoreRows.
        AppDriver.useContentServer();
        AppDriver.installProviders();
        MediaStoreRows.rows.clear();
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    /** As a person does it: Main's create button, then the screen it starts. */
    private static CreationActivity openCreation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this clear, the next read would return the earlier intent instead of the one the
        // fab starts.
        shadowOf(main).clearNextStartedActivities(); // the permission request
        main.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume with the recorded intent, so the activity reads
        // the extras Main put in it.
        return Robolectric.buildActivity(CreationActivity.class, started).setup().get();
    }

    /** The file the slot shows: the slot adapter's path, once Glide has put an image in the slot. */
    private static String slotFile(CreationActivity creation, int slot) throws Exception {
        RecyclerView slots = creation.findViewById(R.id.num_img_list);
        // Waits for all four slot views and for this slot's image to get a drawable, since the
        // image loads asynchronously.
        AppDriver.waitUntil("slot " + slot, () -> slots.getChildCount() == 4
                && ((ImageView) slots.getChildAt(slot).findViewById(R.id.gallery)).getDrawable() != null);
        // paths is a private String array on the adapter, indexed by slot and read by reflection.
        Field paths = GalleryImageAdapter.class.getDeclaredField("paths");
        paths.setAccessible(true);
        return ((String[]) paths.get(slots.getAdapter()))[slot];
    }

    /** Taps the slot, answers the image picker with the file, runs the crop screen and hands its result back. */
    private static CropImageActivity pickAndCrop(CreationActivity creation, int slot, File picked) {
        ((RecyclerView) creation.findViewById(R.id.num_img_list)).getChildAt(slot).findViewById(R.id.gallery).performClick();
        // The request code and the ACTION_PICK action identify this as the image picker started
        // from the slot.
        ShadowActivity.IntentForResult picker = shadowOf(creation).getNextStartedActivityForResult();
        assertEquals(9162, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Returns the file's URI as the picker's result, after which the screen starts the crop
        // screen.
        shadowOf(creation).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(creation).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Whatever result the crop screen set, success or failure, is delivered back as the system
        // would when it finishes.
        shadowOf(creation).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return cropper;
    }

    @Test
    public void fabOpensCreationWithTheBlankImageInFourSlots() throws Exception {
        CreationActivity creation = openCreation();
        File blank = new File(creation.getCacheDir(), "blankimage.jpg");
        assertTrue(blank.length() > 0); // MainActivity copied it
        for (int slot = 0; slot < 4; slot++) {
            // Every slot starts with the same cached blank image path.
            assertEquals(blank.getPath(), slotFile(creation, slot));
        }
    }

    @Test
    public void slotTapPicksAnImageThatIsCroppedTo9by16IntoThatSlot() throws Exception {
        CreationActivity creation = openCreation();
        File wide = tmp.newFile("wide.png");
        // A 160 by 90 landscape image, so a 9:16 crop keeps the full height and must cut the
        // width.
        ImageIO.write(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "png", wide);

        CropImageActivity cropper = pickAndCrop(creation, 1, wide);

        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String cropped = d.b(shadowOf(cropper).getResultIntent()).i().getPath();
        BufferedImage image = ImageIO.read(new File(cropped));
        assertEquals(50, image.getWidth()); // 90 * 9 / 16
        assertEquals(90, image.getHeight());
        // Only slot 1 changes; slot 0 keeps the blank image.
        assertEquals(cropped, slotFile(creation, 1));
        assertEquals(new File(creation.getCacheDir(), "blankimage.jpg").getPath(), slotFile(creation, 0));
    }

    @Test
    public void aCropThatFailsReturnsItsErrorCodeAndLeavesTheSlot() throws Exception {
        CreationActivity creation = openCreation();
        // gone.png is never created, so the crop has nothing to load.
        CropImageActivity cropper = pickAndCrop(creation, 2, new File(tmp.getRoot(), "gone.png"));

        // The asserted result code is 204 rather than RESULT_OK, and slot 2 keeps the blank image.
        assertEquals(204, shadowOf(cropper).getResultCode());
        assertNotNull(d.b(shadowOf(cropper).getResultIntent()).e());
        assertEquals(new File(creation.getCacheDir(), "blankimage.jpg").getPath(), slotFile(creation, 2));
    }

    @Test
    public void videoCardOpensTheVideoPickerAndAnUnfoundVideoToasts() {
        CreationActivity creation = openCreation();
        creation.findViewById(R.id.card_video).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(creation).getNextStartedActivityForResult();
        assertEquals(1001, picker.requestCode);

        shadowOf(creation).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gone/video/7")));

        assertEquals(creation.getString(R.string.toast_cannot_retrieve_selected_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveOpensTheFilterScreenWhoseBackFinishesIt() {
        CreationActivity creation = openCreation();
        creation.findViewById(R.id.save_video).performClick();
        Intent started = shadowOf(creation).getNextStartedActivity();
        assertEquals(CreateVideoFilterActivity.class.getName(), started.getComponent().getClassName());
        CreateVideoFilterActivity filter = Robolectric.buildActivity(CreateVideoFilterActivity.class, started).setup().get();
        filter.findViewById(R.id.back).performClick();
        assertTrue(filter.isFinishing());
    }

    // ---- music selection and trim ----

    private File mp3(String name, int seconds) throws Exception {
        // Renders a 440 Hz sine tone of the given length through ffmpeg's lavfi source. -y
        // overwrites an existing file, the output format follows the .mp3 extension, and a
        // non-zero exit fails the test.
        File file = new File(tmp.getRoot(), name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** A media store row the player can play: the host's player gets the file's length. */
    private static void addSong(int id, File file, int durationMs) {
        MediaStoreRows.rows.add(new Object[]{id, file.getName(), file.getPath(), durationMs});
        // Registers the length with ShadowMediaPlayer so Robolectric's player can take this path
        // as a data source and report that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Select music on the creation screen, then the system's answer to the audio permission request. */
    private static MusicSelectionActivity openMusic(boolean granted) {
        CreationActivity creation = openCreation();
        creation.findViewById(R.id.select_music).performClick();
        ShadowActivity.IntentForResult started = shadowOf(creation).getNextStartedActivityForResult();
        assertEquals(1234, started.requestCode);
        // The creation screen passes the duration as the string "30", not as a number.
        assertEquals("30", started.intent.getStringExtra("duration"));
        MusicSelectionActivity music = Robolectric.buildActivity(MusicSelectionActivity.class, started.intent).setup().get();
        String[] asked = {Manifest.permission.READ_MEDIA_AUDIO};
        // The music screen asks for READ_MEDIA_AUDIO as it starts. The test checks that request,
        // then answers for the system.
        assertEquals(asked[0], shadowOf(music).getLastRequestedPermission().requestedPermissions[0]);
        if (granted) {
            // Granting on the application makes later permission checks pass too, not only this
            // callback's result array.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // Delivers the result by hand with request code 2. The values 0 and -1 are
        // PERMISSION_GRANTED and PERMISSION_DENIED.
        music.onRequestPermissionsResult(2, asked, new int[]{granted ? 0 : -1});
        // Running the looper lets the song list load and bind before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return music;
    }

    private static View row(MusicSelectionActivity music, int index, int id) {
        // Idling first lets the list lay out any row changed by the previous click before the
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) music.findViewById(R.id.rv_songlist)).getChildAt(index).findViewById(id);
    }

    /** Plays the first row, opens the cutter on it, selects the range and taps OK. */
    private static void cut(MusicSelectionActivity music, int fromMs, int toMs) {
        // Plays the row before opening the cutter, in the same order a user follows.
        row(music, 0, R.id.layout_parent).performClick();
        row(music, 0, R.id.cv_use_music).performClick();
        Dialog cutter = ShadowDialog.getLatestDialog();
        assertTrue(cutter.isShowing());
        ((CrystalRangeSeekbar) cutter.findViewById(R.id.crystalRangeSeekbar)).setSelectedRange(fromMs, toMs);
        cutter.findViewById(R.id.ok_trim).performClick();
    }

    @Test
    public void selectMusicListsMp3sPlaysPausesAndCutsTheChosenRange() throws Exception {
        File song = mp3("tune.mp3", 3);
        addSong(1, song, 3000);
        // A wav row whose file does not exist. The count of one below shows it is left out.
        MediaStoreRows.rows.add(new Object[]{2, "voice.wav", new File(tmp.getRoot(), "voice.wav").getPath(), 2000});
        MusicSelectionActivity music = openMusic(true);

        RecyclerView list = music.findViewById(R.id.rv_songlist);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("tune.mp3", ((TextView) row(music, 0, R.id.tv_song_title)).getText().toString());
        // Clicking the same row toggles it: the first click plays and the second pauses.
        row(music, 0, R.id.layout_parent).performClick();
        SongCutterAdapter adapter = (SongCutterAdapter) list.getAdapter();
        assertTrue(adapter.mediaPlayer.isPlaying());
        row(music, 0, R.id.layout_parent).performClick();
        assertFalse(adapter.mediaPlayer.isPlaying());

        cut(music, 1000, 2000);
        // The cut completes asynchronously, so the looper runs until the screen finishes itself.
        AppDriver.waitUntil("the cut", music::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        // The cut file's path is left in the static CreationActivity.defaultName and lies in the
        // app's TempAudios folder.
        File out = new File(CreationActivity.defaultName);
        assertEquals(music.getExternalFilesDir("TempAudios"), out.getParentFile());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", out.getPath()).start();
        double seconds = Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
        // ffprobe reads the real duration: 2000 − 1000 ms gives 1.0 s, with 0.2 s allowed for
        // encoding.
        assertEquals(1.0, seconds, 0.2);
    }

    @Test
    public void refusedPermissionToastsAndNoMp3ShowsTheNoAudioText() {
        openMusic(false);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        // The only row is an m4a with no mp3, so the no-audio text shows and the list is hidden.
        MediaStoreRows.rows.add(new Object[]{3, "ring.m4a", "/sdcard/Music/ring.m4a", 1000});
        MusicSelectionActivity music = openMusic(true);
        assertEquals(View.VISIBLE, music.findViewById(R.id.no_aud_text).getVisibility());
        assertEquals(View.GONE, music.findViewById(R.id.rv_songlist).getVisibility());
    }

    @Test
    public void aFailedCutLeavesTheMusicScreenOpenAndSaysSo() throws Exception {
        File broken = tmp.newFile("broken.mp3");
        // The registered media info lets the player accept this file, but the text inside it is
        // not audio, so the real cut cannot use it.
        Files.writeString(broken.toPath(), "not audio");
        addSong(4, broken, 3000);
        MusicSelectionActivity music = openMusic(true);

        cut(music, 0, 2000);
        View loading = ShadowDialog.getLatestDialog().findViewById(R.id.loading_cutter);
        // The loading view shows while the cut runs and hides when it fails. The toast, the screen
        // left open and RESULT_CANCELED show that the failure was reported and no file was
        // returned.
        assertEquals(View.VISIBLE, loading.getVisibility());
        AppDriver.waitUntil("the cut to fail", () -> loading.getVisibility() != View.VISIBLE);
        assertEquals("Unable to cut this song", ShadowToast.getTextOfLatestToast());
        assertFalse(music.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(music).getResultCode());
    }

    @Test
    public void thePreviewInTheCutterStopsAtTheSelectedEnd() throws Exception {
        // An empty file is enough because only the 3000 ms media info registered with
        // ShadowMediaPlayer is played.
        addSong(5, tmp.newFile("long.mp3"), 3000);
        MusicSelectionActivity music = openMusic(true);
        row(music, 0, R.id.layout_parent).performClick();
        row(music, 0, R.id.cv_use_music).performClick();
        ((CrystalRangeSeekbar) ShadowDialog.getLatestDialog().findViewById(R.id.crystalRangeSeekbar)).setSelectedRange(0, 1000);
        MediaPlayer player = ((SongCutterAdapter) ((RecyclerView) music.findViewById(R.id.rv_songlist)).getAdapter()).mediaPlayer;
        // At 800 ms into a 0 to 1000 ms selection the preview still plays. After 1500 ms it has
        // stopped within 150 ms of the 1000 ms end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(player.isPlaying());
        assertEquals(1000, player.getCurrentPosition(), 150);
    }
}
