/*
 * Drives WhatsappActivity's Status and Saved tabs and FullViewActivity under Robolectric, with
 * statuses served from a temp folder by StatusDocs, which is registered under a test authority and
 * reached through a tree URI. setUp resets static caches and makes a fresh folder before each
 * test. Helpers write files with chosen modification times so that the newest-first order is
 * fixed, find a tab's list, fire pull-to-refresh, read the visible row names, and build the full
 * view from the intent a tapped row started. The tests cover the folder request and its kept
 * grant, refresh, saving once, share intents and deletes that succeed or fail.
 */
package com.evtarex.videodownloader.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evtarex.videodownloader.videomaker.activity.FullViewActivity;
import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.WhatsappActivity;
import com.evtarex.videodownloader.videomaker.fragment.SavedVideosFragment;
import com.evtarex.videodownloader.videomaker.fragment.StatusFragment;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import playit.videoplayer.musicplayer.R;

/** WhatsApp statuses: the Status and Saved tabs, and the full view that saves, deletes and shares. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    /**
     * Authority StatusDocs is registered under; every status URI built from TREE is answered by
     * it, while the app itself builds the picker's initial URI on the external-storage authority,
     * as one test asserts.
     */
    private static final String DOCS = "test.statuses.documents";
    /**
     * Document id of the tree root; a child's id is ROOT + "/" + file name, which query and
     * openFile undo by dropping ROOT.length() + 1 characters.
     */
    private static final String ROOT = "primary:WhatsApp/Media/.Statuses";
    private static final Uri TREE = DocumentsContract.buildTreeDocumentUri(DOCS, ROOT);
    /**
     * Static because the provider instance is created by Robolectric and has no other way to reach
     * the folder; setUp replaces it for each test.
     */
    private static File statuses;

    /**
     * Stands in for the host's external-storage documents provider: answers DocumentFile's queries on the statuses
     * tree from a temp folder (a plain provider: Robolectric's resolver calls the query form DocumentsProvider refuses).
     */
    public static class StatusDocs extends AppDriver.HostProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor.RowBuilder.add(column, value) ignores columns outside the caller's
            // projection, so each row may set all five columns whatever was asked.
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = DocumentsContract.getDocumentId(uri);
            // A URI ending in "children" lists the folder; any other URI names one document. For
            // example, id ROOT + "/old.jpg" gives "old.jpg", and the root id gives "", which makes
            // new File(statuses, "") the folder itself, reported as a directory with the root id.
            boolean children = uri.getLastPathSegment().equals("children");
            for (String name : children ? statuses.list() : new String[] {id.equals(ROOT) ? "" : id.substring(ROOT.length() + 1)}) {
                File f = new File(statuses, name);
                // A missing file adds no row, so asking for a deleted status yields an empty
                // cursor.
                if (f.exists()) {
                    cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, name.isEmpty() ? ROOT : ROOT + "/" + name)
                            .add(Document.COLUMN_DISPLAY_NAME, f.getName()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
                            .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                            .add(Document.COLUMN_FLAGS, Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_WRITE);
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            String id = DocumentsContract.getDocumentId(uri);
            // The file is opened read-only whatever mode is asked for, with the name taken from
            // the id as in query.
            return ParcelFileDescriptor.open(new File(statuses, id.substring(ROOT.length() + 1)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppDriver.useContentServer();
        AppDriver.installProviders();
        // Static caches that would otherwise keep the previous test's application and folders.
        WaTreePrefs.prefs = null;
        // FileProvider's sCache is private, so it is reached by reflection; this depends on that
        // field name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        statuses = Files.createTempDirectory("statuses").toFile();
        // Registered after the folder exists, since query lists statuses as soon as the app asks.
        Robolectric.setupContentProvider(StatusDocs.class, DOCS);
    }

    /** WhatsApp installed, on a device whose primary storage is the emulated volume the folder picker opens on. */
    private static void installWhatsapp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // With com.whatsapp known to the package manager the Status tab proceeds; without it the
        // activity shows a toast and asks for no folder.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // The primary emulated volume is what the app builds the picker's initial URI from.
        shadowOf(storage).addStorageVolume(new StorageVolume.Builder("emulated;0", Environment.getExternalStorageDirectory(),
                "Internal storage", UserHandle.of(0), Environment.MEDIA_MOUNTED).setPrimary(true).setEmulated(true).build());
    }

    private static Uri statusUri(String name) {
        // The document URI of a status in the tree, e.g. for id ROOT + "/new.mp4".
        return DocumentsContract.buildDocumentUriUsingTree(TREE, ROOT + "/" + name);
    }

    /** A small PNG for images, three bytes for videos (the player stand-in decodes nothing). */
    private static File write(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The ".mp4" suffix alone decides the contents; every other name gets an 8x8 PNG.
        Files.write(f.toPath(), name.endsWith(".mp4") ? new byte[] {1, 2, 3} : png.toByteArray());
        // Explicit modification times fix the order: old.jpg at 1,000,000 ms sorts after new.mp4
        // at 3,000,000 ms.
        f.setLastModified(modified);
        return f;
    }

    private static File savedDir() {
        // Folder the Saved tab lists and the full view copies saved statuses into.
        return StorageUtils.getWhatsappStatusDirectory(RuntimeEnvironment.getApplication());
    }

    private static RecyclerView list(WhatsappActivity whatsapp, Class<? extends Fragment> tab) {
        for (Fragment fragment : whatsapp.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class is taken; its view exists since the tab has been
            // shown.
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.rv_fileList);
        }
        throw new AssertionError(tab + " not shown");
    }

    private static void pullToRefresh(RecyclerView list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only attached children are read, so this gives the rows laid out on screen, in order,
        // not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    /** Taps the row and opens the full view on the intent the tab sent. */
    private static FullViewActivity open(WhatsappActivity whatsapp, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // The shadow records the started intent without launching it, so the test builds the full
        // view from that intent.
        Intent intent = shadowOf(whatsapp).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
    }

    private static View page(ViewPager2 pager, int position) {
        // ViewPager2's first child is its inner RecyclerView; a page not yet laid out gives null,
        // which callers wait out.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(position);
    }

    private static Intent shared(FullViewActivity full, int button) {
        full.findViewById(button).performClick();
        // The share buttons start a chooser, so the actual share intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(full).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The saved tab once these statuses were saved, oldest first. */
    private static WhatsappActivity savedTab(String... names) throws Exception {
        // The i-th name gets (i + 1) * 1,000,000 ms, so later names are newer:
        // savedTab("older.jpg", "newer.mp4") gives 1,000,000 and 2,000,000 ms, and the tab shows
        // newer.mp4 first.
        for (int i = 0; i < names.length; i++) write(savedDir(), names[i], (i + 1) * 1_000_000L);
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        ((TabLayout) whatsapp.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView saved = list(whatsapp, SavedVideosFragment.class);
        AppDriver.waitUntil("the saved statuses", () -> saved.getChildCount() == names.length);
        return whatsapp;
    }

    private static void confirmDelete(FullViewActivity full) {
        full.findViewById(R.id.imDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title check makes sure the latest dialog is the delete confirmation.
        assertEquals("Are you sure to delete it?", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts on the main looper, so its toast and file change
        // can be checked next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainsWhatsappIconOpensTheStatusAndSavedTabsAndBackFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's setup starts the permission request; clearing it makes the next started
        // activity the one the icon opens.
        shadowOf(main).clearNextStartedActivities(); // the permission request
        main.findViewById(R.id.save_wp).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WhatsappActivity.class.getName(), next.getComponent().getClassName());
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class, next).setup().get();
        TabLayout tabs = whatsapp.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Status", tabs.getTabAt(0).getText());
        assertEquals("Saved", tabs.getTabAt(1).getText());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        whatsapp.findViewById(R.id.imBack).performClick();
        assertTrue(whatsapp.isFinishing());
    }

    @Test
    public void statusTabAsksForTheFolderOnceListsItNewestFirstAndRefreshes() throws Exception {
        installWhatsapp();
        write(statuses, "old.jpg", 1_000_000L);
        write(statuses, "new.mp4", 3_000_000L);
        // The .nomedia file is left out, so three files give two rows.
        write(statuses, ".nomedia", 2_000_000L);
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // With WhatsApp installed and no stored folder, the activity asks for the folder with
        // ACTION_OPEN_DOCUMENT_TREE.
        Intent picker = shadowOf(whatsapp).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AWhatsApp%2FMedia%2F.Statuses",
                String.valueOf(picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)));
        // The picker answers request 101 with the folder the user chose.
        shadowOf(whatsapp).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TREE));
        RecyclerView list = list(whatsapp, StatusFragment.class);
        AppDriver.waitUntil("the statuses", () -> list.getChildCount() == 2);
        // Newest first: new.mp4 at 3,000,000 ms before old.jpg at 1,000,000 ms.
        assertEquals(Arrays.asList("new.mp4", "old.jpg"), names(list));
        // The grid has two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());

        // A later visit lists the kept folder without asking; pull-to-refresh picks up a new status.
        WhatsappActivity again = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // No request this time, since the tree URI from the first visit was kept.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        RecyclerView listed = list(again, StatusFragment.class);
        AppDriver.waitUntil("the kept folder", () -> listed.getChildCount() == 2);
        write(statuses, "newest.jpg", 4_000_000L);
        pullToRefresh(listed);
        AppDriver.waitUntil("the refresh", () -> listed.getChildCount() == 3);
        assertEquals(Arrays.asList("newest.jpg", "new.mp4", "old.jpg"), names(listed));
    }

    @Test
    public void aScrolledGridRefreshesWholeAndRebuiltTabsListEachStatusOnce() throws Exception {
        installWhatsapp();
        // s1 to s12 get i * 1,000,000 ms, so s12 is newest until s13 is written at 13,000,000 ms.
        for (int i = 1; i <= 12; i++) write(statuses, "s" + i + ".jpg", i * 1_000_000L);
        // Storing the tree URI directly skips the picker.
        WaTreePrefs.setWaTreeUri(RuntimeEnvironment.getApplication(), TREE.toString());
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        RecyclerView list = list(whatsapp, StatusFragment.class);
        AppDriver.waitUntil("the statuses", () -> list.getChildCount() > 0);
        list.scrollBy(0, 300);
        write(statuses, "s13.jpg", 13_000_000L);
        // The grid is scrolled on while the refresh reloads.
        pullToRefresh(list);
        AppDriver.waitUntil("the refresh", () -> {
            // Scrolls on every poll, so the reload lands while the grid is moving.
            list.scrollBy(0, 300);
            // The adapter count is used because the grid lays out only some of the 13 rows.
            return list.getAdapter().getItemCount() == 13;
        });
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling back to the top and idling, the newest status heads the list.
        assertEquals("s13.jpg", names(list).get(0));

        // The tabs are built again (request 1012): the status page gets a new view, which lists each status once.
        Intent request = new Intent();
        // On a RESULT_OK for request 1012 the activity builds its tabs again; the shadow delivers
        // that result.
        whatsapp.startActivityForResult(request, 1012);
        shadowOf(whatsapp).receiveResult(request, Activity.RESULT_OK, null);
        // The list is looked up again because the rebuilt tab has a new view.
        RecyclerView rebuilt = list(whatsapp, StatusFragment.class);
        AppDriver.waitUntil("the rebuilt tab", () -> rebuilt.getAdapter() != null && rebuilt.getChildCount() > 0);
        // Thirteen, not twenty-six: the rebuilt list does not repeat statuses.
        assertEquals(13, rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void withoutWhatsappTheTabToastsAndRefreshWithNoFolderListsNothing() throws Exception {
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        assertEquals("Please Install WhatsApp For Download Status!!!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(whatsapp).getNextStartedActivityForResult());
        RecyclerView list = list(whatsapp, StatusFragment.class);
        pullToRefresh(list);
        // The reload with no folder still sets an adapter, which then holds nothing.
        AppDriver.waitUntil("the reload", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aStatusOpensInTheFullViewThatSavesItOnceAndShares() throws Exception {
        installWhatsapp();
        write(statuses, "old.jpg", 1_000_000L);
        write(statuses, "new.mp4", 3_000_000L);
        WaTreePrefs.setWaTreeUri(RuntimeEnvironment.getApplication(), TREE.toString());
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        RecyclerView list = list(whatsapp, StatusFragment.class);
        AppDriver.waitUntil("the statuses", () -> list.getChildCount() == 2);
        // Row 1 is old.jpg, the older status, and the pager opens on that same position.
        FullViewActivity full = open(whatsapp, list, 1);
        // The Status tab sends isStatus 0; the Saved tab sends 1 together with isSaved.
        assertEquals(0, full.getIntent().getIntExtra("isStatus", -1));
        ViewPager2 pager = full.findViewById(R.id.vp_view);
        assertEquals(1, pager.getCurrentItem());
        AppDriver.waitUntil("the image", () -> page(pager, 1) != null
                && ((ImageView) page(pager, 1).findViewById(R.id.im_fullViewImage)).getDrawable() != null);
        assertEquals("image/*", shared(full, R.id.imShare).getType());
        // Switches to the video page without a smooth scroll.
        pager.setCurrentItem(0, false);
        AppDriver.waitUntil("the video", () -> {
            PlayerView player = page(pager, 0) == null ? null : page(pager, 0).findViewById(R.id.exo_player_video_detail);
            // The video page has a player attached and set to play.
            return player != null && player.getPlayer() instanceof SimpleExoPlayer && ((SimpleExoPlayer) player.getPlayer()).getPlayWhenReady();
        });

        // The copy is named after the last segment of the document URI string, where the id's ':'
        // and '/' are percent-encoded, so the name is that whole encoded id, ending in new.mp4.
        File copy = new File(savedDir(), new File(statusUri("new.mp4").toString()).getName());
        // On a status, imDelete saves; the toast tells which action ran.
        full.findViewById(R.id.imDelete).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Three bytes, the size of the written video, so the whole file was copied.
        assertEquals(3, copy.length());
        full.findViewById(R.id.imDelete).performClick();
        // A second press copies nothing more: the folder still holds one file.
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedDir().listFiles().length);

        Intent share = shared(full, R.id.imShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // The status's document URI is shared, not the saved copy.
        assertEquals(statusUri("new.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent toWhatsapp = shared(full, R.id.imWhatsappShare);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        assertEquals(statusUri("new.mp4"), toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theSavedTabListsSavedStatusesWhoseFullViewSharesAndDeletes() throws Exception {
        WhatsappActivity whatsapp = savedTab("older.jpg", "newer.mp4");
        RecyclerView saved = list(whatsapp, SavedVideosFragment.class);
        // Rows show the files' names with a "status_" prefix, while the files on disk keep their
        // own names.
        assertEquals(Arrays.asList("status_newer.mp4", "status_older.jpg"), names(saved));
        write(savedDir(), "later.jpg", 3_000_000L);
        pullToRefresh(saved);
        // later.jpg at 3,000,000 ms is now newest, so the rows are later.jpg, newer.mp4,
        // older.jpg.
        AppDriver.waitUntil("the refresh", () -> saved.getChildCount() > 0 && names(saved).get(0).equals("status_later.jpg"));

        // Row 1 is therefore newer.mp4.
        FullViewActivity full = open(whatsapp, saved, 1);
        assertEquals(1, full.getIntent().getIntExtra("isStatus", -1));
        assertTrue(full.getIntent().getBooleanExtra("isSaved", false));
        ViewPager2 pager = full.findViewById(R.id.vp_view);
        assertEquals(1, pager.getCurrentItem());
        // Saved files are shared through the app's FileProvider under the "statuses" path.
        Uri provided = Uri.parse("content://playit.videoplayer.musicplayer.provider/statuses/newer.mp4");
        Intent share = shared(full, R.id.imShare);
        assertEquals("video/*", share.getType());
        assertEquals(provided, share.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent toWhatsapp = shared(full, R.id.imWhatsappShare);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        assertEquals(provided, toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        confirmDelete(full);
        assertEquals("File Deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(savedDir(), "newer.mp4").exists());
        // The deleted page is gone: three pages become two, and the screen stays open.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertFalse(full.isFinishing());
    }

    @Test
    public void aFailedDeleteKeepsThePageAndDeletingTheLastClosesTheScreen() throws Exception {
        WhatsappActivity whatsapp = savedTab("only.mp4");
        FullViewActivity full = open(whatsapp, list(whatsapp, SavedVideosFragment.class), 0);
        ViewPager2 pager = full.findViewById(R.id.vp_view);
        // The file went behind the app's back: the delete fails and the page stays.
        new File(savedDir(), "only.mp4").delete();
        confirmDelete(full);
        assertEquals("Unable to Delete", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getAdapter().getItemCount());
        assertFalse(full.isFinishing());
        // Writing the file again lets the second delete succeed.
        write(savedDir(), "only.mp4", 1_000_000L);
        confirmDelete(full);
        assertEquals("File Deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(savedDir(), "only.mp4").exists());
        // Deleting the only page closes the screen.
        assertTrue(full.isFinishing());
    }
}
