/*
 * Lets the user grant access to a status-media folder through the system folder picker, saves the
 * granted tree URI in WaTreePrefs, and shows the folder's files in a two-column staggered grid.
 * When the view is created, a saved URI starts a load at once; otherwise openStatusFolder launches
 * the picker, and onActivityResult keeps the grant, saves the URI and loads. LoadFilesTask lists
 * the folder through getStatusFiles into its own list in the background, then on the main thread
 * swaps that list into files and builds a new adapter. Pull-to-refresh clears the grid and repeats
 * the load, and tapping a file opens FullViewActivity with the whole list.
 */
package com.evtarex.videodownloader.videomaker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtarex.videodownloader.videomaker.WaTreePrefs;
import com.evtarex.videodownloader.videomaker.activity.FullViewActivity;
import com.evtarex.videodownloader.videomaker.adapter.FileListAdapter;
import com.evtarex.videodownloader.videomaker.model.RecentItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import playit.videoplayer.musicplayer.R;

public class StatusFragment extends Fragment implements FileListAdapter.OnFileClickListener {
    /**
     * Backs the adapter. Each finished load replaces it as a whole, and a tap sends it in full to
     * the viewer.
     */
    private ArrayList<RecentItem> files = new ArrayList<>();
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Identifies the picker launch; onActivityResult acts only on results that carry this same
     * code.
     */
    private int requestCode = 101;
   private static String statusKey ="isStatus";
   private String treeUri = "";

    /**
     * Returns true when the package manager knows the package. getApplicationInfo throws
     * NameNotFoundException for an absent package, and that maps to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View prgmView = inflater.inflate(R.layout.fragment_history, container, false);
        return prgmView;
    }

    /**
     * Launches the folder picker aimed at the status folder when the checked package is installed;
     * otherwise it only shows a toast. The starting location is a documents URI built from
     * getStatusUriSegment.
     */
    private void openStatusFolder() {
        if (isPackageInstalled(getActivity(), "com.whatsapp")) {

            StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
            String storagePoint = getStatusUriSegment();

            Intent intent;
            // From Q onward, the primary volume supplies the picker intent, and its preset initial
            // URI is rewritten to point inside that volume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StorageVolume storageVolume = storageManager.getPrimaryStorageVolume();
                intent = storageVolume.createOpenDocumentTreeIntent();

                Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
    
                // Turns the volume's root URI into a document URI, then appends an encoded colon
                // and the relative path. For example, a URI ending in /root/primary becomes one
                // ending in /document/primary%3A followed by the segment.
                uri = Uri.parse(uri.toString().replace("/root/","/document/") + "%3A"+ storagePoint);
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,uri);

            }else {

                // Older releases build the intent by hand with a fixed primary-storage document
                // URI.
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                        Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + storagePoint));

            }

            // Read, write, persistable and prefix grants are requested so that onActivityResult
            // can keep access to the chosen tree.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
        }else {
            Toast.makeText(getActivity(), "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the entries of the saved folder. It returns null when no URI is saved, or when the
     * folder is missing, is not a directory, or is not both readable and writable; callers treat
     * null as nothing to show.
     */
    private DocumentFile[] getStatusFiles() {
        String savedTreeUri = WaTreePrefs.getWaTreeUri(getActivity());
        if (savedTreeUri.isEmpty()) {
            return null;
        }
        DocumentFile file = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), Uri.parse(savedTreeUri));
        if (file == null || !file.exists() || !file.isDirectory() || !file.canRead() || !file.canWrite()) {
            return null;
        }
        return file.listFiles();
    }

    private void loadFiles() {
        LoadFilesTask loadFilesTask = new LoadFilesTask();
        loadFilesTask.execute();
        // The spinner stops as soon as the task starts, not when its results arrive.
        refreshLayout.setRefreshing(false);
    }

    /**
     * The grid is emptied first. The reload itself runs 100 ms later on the main thread, and its
     * task lists the folder into a list of its own.
     */
    private void refresh() {
        files.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadFiles(), 100);
    }

    class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        DocumentFile[] statusFiles;
        /**
         * Each task fills its own list, so a running load never writes into the list the adapter
         * is showing.
         */
        ArrayList<RecentItem> items = new ArrayList<>();
        LoadFilesTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        protected Void doInBackground(Void... params) {
            this.statusFiles = null;
            this.statusFiles = getStatusFiles();
            // folder no longer readable
            if (this.statusFiles == null) {
                return null;
            }
            // Entries whose URI contains .nomedia are skipped. Every other entry becomes a
            // RecentItem holding its name, URI string and modification time.
            for (int i = 0; i < this.statusFiles.length; i++) {
                if (!this.statusFiles[i].getUri().toString().contains(".nomedia")) {

                    items.add(new RecentItem(this.statusFiles[i].getName(), this.statusFiles[i].getUri().toString(), this.statusFiles[i].lastModified()));
                }
            }
            // newest first
            Collections.sort(items, (o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so this handler posts the grid setup back to
            // that thread after 100 ms.
            new Handler().postDelayed(() -> setupRecyclerView(), 100);
        }

        private void setupRecyclerView() {
            // Skipped when the fragment is no longer attached, and the loaded items are then left
            // unused.
            if (getActivity() != null) {
                // The loaded list becomes files here, on the main thread, with the adapter over it.
                files = items;
                FileListAdapter fileListAdapter = new FileListAdapter(getActivity(), files, StatusFragment.this, R.layout.items_file_view);

                // Two columns.
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // Lets the grid move items between columns to close gaps left by cells of
                // different heights.
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(fileListAdapter);
                recyclerView.addOnScrollListener(new ScrollListener());
            }
        }
    }

    /**
     * Forces the staggered grid to recompute its span assignments on every scroll. It reads the
     * layoutManager field, so setupRecyclerView must have set that field first.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        ScrollListener() {
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            layoutManager.invalidateSpanAssignments();
        }
    }

    @Override
    public void onFileSelected(int position, RecentItem file) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // The whole list goes to the viewer, with the tapped index under Position, so the viewer
        // can open on that file; 0 is passed under the isStatus key.
        intent.putExtra("ImageDataFile", files);
        intent.putExtra(statusKey, 0);
        intent.putExtra("Position", position);
        startActivity(intent);
    }

    /**
     * Chooses the relative path where the picker starts: the Android/media location when that
     * directory exists on external storage, otherwise the path at the storage root. The result is
     * percent-encoded, with %2F standing for a slash, so it fits inside a document URI.
     */
    public String getStatusUriSegment (){
        File file = new File(Environment.getExternalStorageDirectory().toString()+File.separator+"Android/media/com.whatsapp/WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
        if (file.isDirectory()) {
            return "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        }else {
            return "WhatsApp%2FMedia%2F.Statuses";
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = getActivity();
        recyclerView = view.findViewById(R.id.rv_fileList);
        refreshLayout = view.findViewById(R.id.swiperefresh);
        // reuse a previously granted folder, otherwise ask for one
       
        treeUri = WaTreePrefs.getWaTreeUri(context);
        if (treeUri.isEmpty()) {
            openStatusFolder();
        } else {
           	 LoadFilesTask loadFilesTask = new LoadFilesTask();
        loadFilesTask.execute();
        }

        // Pull-to-refresh reloads from the saved URI through refresh.
        refreshLayout.setOnRefreshListener(() -> refresh());
    }

      @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker leaves the saved URI unchanged.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            Uri data = intent.getData();
            try {
                // perms stays 0 below KitKat, where the persist call is not made.
                final int perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION : 0;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Keeps the read and write grant beyond this process. A failure is only
                    // printed, and the URI is still saved and loaded below.
                    requireContext().getContentResolver().takePersistableUriPermission(data, perms);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //saving data
            WaTreePrefs.setWaTreeUri(getActivity(), data.toString());


            // Loads straight away so the grid fills right after the grant.
            LoadFilesTask loadFilesTask = new LoadFilesTask();
            loadFilesTask.execute();
        }
    }

    @Override
    public void setMenuVisibility(boolean b) {
        super.setMenuVisibility(b);
    }

}
