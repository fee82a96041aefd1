package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.activity.AlbumActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.SaveVideoActivity;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import playit.videoplayer.musicplayer.R;

/** The saved-video screen (gallery copy, playback, shares, rating, home) and the album. */
@RunWith(RobolectricTestRunner.class)
public class SavedVideoTest {

    /** Stands in for the device's media store: an inserted video becomes a file under its RELATIVE_PATH. */
    public static class MediaStoreStandIn extends AppDriver.HostProvider {
        /**
         * Maps each issued row id to its backing file; ids start at 1 and follow the insertion
         * count, so the map size is also the last issued id.
         */
        private final Map<Long, File> files = new HashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Target is public external storage root, then RELATIVE_PATH, then DISPLAY_NAME; the
            // first test reads its copy from Movies/<app name>/video_1.mp4, so the screen's
            // RELATIVE_PATH must resolve there.
            File file = new File(new File(Environment.getExternalStoragePublicDirectory(""), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)),
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // Creates the directory chain so that a later openFile in write mode can create the
            // file itself.
            file.getParentFile().mkdirs();
            // The first insert gets id 1 and the second gets id 2; the id is computed before the
            // put, so it matches the size afterwards.
            files.put((long) files.size() + 1, file);
            // Appends that id to the uri so openFile can parse it back to the same file.
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The uri must come from insert, because only ids issued there are in the map; the
            // mode string is passed through, so reads and writes both reach the real file.
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports any update as one changed row without storing the values, so metadata
            // updates after the write count as successful.
            return 1;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes size pseudo-random bytes seeded by size, so equal sizes always give equal content;
     * dir must already exist for Files.write to succeed.
     */
    private static File video(File dir, String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** SaveVideoActivity as the editor opens it after recording. */
    private static SaveVideoActivity openSaved(File recorded) {
        // videourl carries the absolute path, and NEW_TASK is added because the intent is started
        // from the application context.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveVideoActivity.class)
                .putExtra("videourl", recorded.getAbsolutePath()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get();
    }

    /**
     * Clicks a share button and returns the send intent, taking EXTRA_INTENT when the started
     * activity is a chooser and the started intent itself otherwise.
     */
    private static Intent shared(SaveVideoActivity saved, int button) {
        saved.findViewById(button).performClick();
        Intent started = shadowOf(saved).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    private static void touch(View view) {
        // Sends only ACTION_DOWN at (1,1) with no matching up event, so the player must toggle on
        // the down alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void savedVideoGoesToTheGalleryPlaysSharesRatesAndGoesHome() throws Exception {
        // A 5000-byte file in the generated-videos directory plays the part of a fresh recording.
        File recorded = video(StorageUtils.getGeneratedVideosDirectory(RuntimeEnvironment.getApplication()), "video_1.mp4", 5000);
        SaveVideoActivity saved = openSaved(recorded);
        // Expected copy keeps the same file name under the public Movies directory, in a folder
        // named after app_name.
        File inGallery = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                saved.getString(R.string.app_name)), "video_1.mp4");
        assertArrayEquals(Files.readAllBytes(recorded.toPath()), Files.readAllBytes(inGallery.toPath()));
        assertEquals("Saved in your gallery", ShadowToast.getTextOfLatestToast());

        VideoView player = saved.findViewById(R.id.vv);
        assertTrue(player.isPlaying());
        // The first touch pauses playback and shows playing_status; the second touch resumes it.
        touch(player);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.playing_status).getVisibility());
        touch(player);
        assertTrue(player.isPlaying());

        // Packages pair with buttons by index; the null last entry goes with the more button,
        // whose share intent names no package.
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.insta, R.id.more};
        for (int i = 0; i < apps.length; i++) {
            Intent share = shared(saved, buttons[i]);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps[i], share.getPackage());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // Every shared stream must be a content uri from the app's provider authority.
            assertEquals("playit.videoplayer.musicplayer.provider", stream.getAuthority());
        }

        // Submitting with the rating bar left untouched sets isAppRated and hides rateUsView.
        saved.findViewById(R.id.submit_rating).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(saved).getBoolean("isAppRated", false));
        assertEquals(View.GONE, saved.findViewById(R.id.rateUsView).getVisibility());

        saved.findViewById(R.id.home).performClick();
        Intent home = shadowOf(saved).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so home must start MainActivity with NEW_TASK and
        // CLEAR_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void aVideoAlreadyInTheGalleryAndALowRating() throws Exception {
        // The album opens a video that is in the gallery already.
        File inGallery = video(StorageUtils.getVideoDirectory(RuntimeEnvironment.getApplication()), "video_2.mp4", 3000);
        // The source already lies in the video directory, so the screen only toasts; the directory
        // still holding one file shows nothing was duplicated.
        SaveVideoActivity saved = openSaved(inGallery);
        assertEquals("Already saved to gallery.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StorageUtils.getVideoDirectory(saved).list().length);

        ((RatingBar) saved.findViewById(R.id.ratingBar)).setRating(3);
        // A 3-star rating sets hideRating but leaves isAppRated false, unlike the default submit
        // in the first test, and still hides the rating view.
        saved.findViewById(R.id.submit_rating).performClick();
        assertEquals("rated successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(saved).getBoolean("hideRating", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(saved).getBoolean("isAppRated", false));
        assertEquals(View.GONE, saved.findViewById(R.id.rateUsView).getVisibility());
    }

    @Test
    public void albumListsSavedVideosWithAdSlotsOpensDeletesAndGoesBack() throws Exception {
        File dir = StorageUtils.getVideoDirectory(RuntimeEnvironment.getApplication());
        // Six files are written, four 2000-byte videos, one 1000-byte video and one text file;
        // five adapter items are expected, with view type 0 at position 3 for an ad slot.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "d.mp4"}) video(dir, name, 2000);
        video(dir, "tiny.mp4", 1000);
        video(dir, "notes.txt", 2000);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = album.findViewById(R.id.video_list);
        // Runs the work posted to the main looper so the list is filled before its items are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(3));

        // The first row opens SaveVideoActivity with a path inside the video directory; only
        // CLEAR_TOP is checked, so other flags may also be set.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(dir, new File(open.getStringExtra("videourl")).getParentFile());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Delete on the second row asks for confirmation, and the positive button removes one
        // item, so the count goes from 5 to 4 after the looper runs.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());

        // Back starts MainActivity and also finishes the album.
        album.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertTrue(album.isFinishing());
    }

    @Test
    public void anEmptyAlbumSaysNothingFound() {
        // With no files in the video directory, the album's only feedback is the toast.
        Robolectric.buildActivity(AlbumActivity.class).setup();
        assertEquals("Nothing Found.", ShadowToast.getTextOfLatestToast());
    }
}
