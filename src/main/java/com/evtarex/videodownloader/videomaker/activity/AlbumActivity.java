/*
 * Lists .mp4 files from the app's video directory, shows them in a two-column staggered grid, and
 * loads a native ad into the ad container. onCreate binds views, then showVideos calls
 * loadVideoFiles and hands the paths, with spacer entries added, to AlbumAdapter. Back, from
 * either the button or the system, first goes through an interstitial ad, whose callback opens
 * MainActivity and finishes this screen.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.adapter.AlbumAdapter;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class AlbumActivity extends AppCompatActivity {

    Activity activity;
    /**
     * Refilled by loadVideoFiles on each call; it holds only paths, with no spacer entries.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Adapter data: video paths with null spacers mixed in. showVideos appends to it without
     * clearing it first, so a second call adds to what an earlier call left.
     */
    ArrayList<String> gridPaths = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;

    private RecyclerView videoList;
    private ImageView backButton;
    private FrameLayout adContainer;

    private void bindViews() {
        backButton = findViewById(R.id.back);
        videoList = findViewById(R.id.video_list);
        adContainer = findViewById(R.id.adView);
    }

    private void openMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        startActivity(intent);
        finish();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        bindViews();
        activity = this;

        backButton.setOnClickListener(this::onBackClicked);
        showVideos();

        AdManager.Companion.loadNativeAd(adContainer, activity, getLifecycle());
    }

    /**
     * Scans only the top level of the video directory, not its subfolders. A file counts when its
     * name contains ".mp4" anywhere (so "a.mp4.part" also matches) and it is larger than 1024
     * bytes. When listFiles returns null, for example for a missing folder, the result is an empty
     * list.
     */
    public ArrayList<String> loadVideoFiles() {
        videoPaths.clear();
        final String rootFolderPath = StorageUtils.getVideoDirectory(activity).getPath();
        File rootDir = new File(rootFolderPath);
        File[] rootFiles = rootDir.listFiles();

        if (rootFiles != null) {
            for (int i = 0; i < rootFiles.length; i++) {
                if (rootFiles[i].isFile()) {
                    String fileName = "File " + rootFiles[i].getName();

                    if (rootFiles[i].getName().contains(".mp4")) {
                        File file = new File(rootFiles[i].getPath());
                        if (file.length() > 1024)
                            videoPaths.add(rootFiles[i].getPath());
                    }

                }
                else if (rootFiles[i].isDirectory()) {
                    String directoryName = "Directory " + rootFiles[i].getName();
                }
            }
        }

        return videoPaths;
    }

    public void showVideos() {
        videoPaths = loadVideoFiles();
        if (videoPaths.size() > 0) {
            for (int i = 0; i < videoPaths.size(); i++) {
                // a null entry after every third video marks an extra grid slot
                if ((i % 3) == 0 && i != 0) gridPaths.add(null);
                gridPaths.add(videoPaths.get(i));
            }

            if (gridPaths != null && gridPaths.size() > 0) {
                AlbumAdapter albumAdapter = new AlbumAdapter(AlbumActivity.this, gridPaths, getLifecycle());

                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

                videoList.setLayoutManager(layoutManager);
                videoList.setAdapter(albumAdapter);
            }
        }
        else {
            // Reached only when no qualifying video was found; the grid then gets no adapter.
            Toast.makeText(AlbumActivity.this, "Nothing Found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen waits for the ad callback,
        // which runs openMain.
        AdManager.Companion.showInterstitialAd(this, this::openMain, getLifecycle());
    }

}
