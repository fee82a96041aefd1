/*
 * Shows a vertical, page-snapping feed of template videos built from intent extras, with buttons
 * to use, share or download the item on screen. "Use now" either opens CreationActivity on a
 * template folder already in the temp download directory, or downloads that template's zip through
 * downloader behind a progress dialog, unzips it and then opens CreationActivity. Reaching the end
 * of the feed calls onLoadMore, which fetches the next category page over Retrofit and appends it
 * to videoList. downloader is rebuilt in onResume, and downloadDialog exists only when
 * VideoHolder.selectedVideo was set at creation, so both must be in place before downloadFile
 * runs. Create, Share and Download taps are logged to Firebase Analytics.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.evtarex.videodownloader.videomaker.adapter.VideoListAdapter;
import com.evtarex.videodownloader.videomaker.adapter.VideoPairAdapter;
import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.custom.VideoPlayerRecyclerView;
import com.evtarex.videodownloader.videomaker.data.VideoHolder;
import com.evtarex.videodownloader.videomaker.model.ThumbnailResponse;
import com.evtarex.videodownloader.videomaker.model.VideoItem;
import com.evtarex.videodownloader.videomaker.retrofit.ApiClient;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.evtarex.videodownloader.videomaker.util.FileSharer;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;
import com.evtarex.videodownloader.videomaker.util.VideoDownloadTask;

import f.c.a.e_2;
import f.c.a.m;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;

import playit.videoplayer.musicplayer.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPreviewActivity extends AppCompatActivity implements VideoPlayerRecyclerView.PlayerCallback {
    TextView videoNameView;
    ImageView closeImage;
    Button createVideoButton;
    PlayerView playerView;
    LinearLayout tryAgainLayout;
    private ProgressBar playerProgressBar;
    TextView tryAgainButton;
    private LottieAnimationView animationView;
    private ImageView useNowButton;
    private ImageView downloadButton;
    private ImageView shareButton;

    /**
     * Set to this activity in onCreate and used for toasts, storage paths and the intents and
     * tasks started from here.
     */
    private Activity context;
    /**
     * Released in onDestroy, in onNewIntent and before each rebuild in initPlayer.
     */
    private SimpleExoPlayer player;
    /**
     * The list handed to the recycler view and the adapter. fetchVideos appends to it, and
     * positions taken from findFirstVisibleItemPosition index into it.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();
    VideoListAdapter adapter;
    private VideoPlayerRecyclerView recyclerView;

    Dialog downloadDialog;
    ProgressBar downloadProgressBar;

    private FirebaseAnalytics analytics;

    /**
     * Built in onResume; downloadFile submits requests to it, and cancel and back pass downloadId
     * to its b method.
     */
    private e_2 downloader;
    /**
     * The value returned when downloadFile submitted its last request.
     */
    private int downloadId = 0;
    // The template folder onCreateClick made for the download in progress; cancel removes it.
    private File templateFolder;

    /**
     * Saved by onDownloadClick so downloadCurrentVideo, which runs later from the ad callback,
     * reads the same item even if the list has scrolled.
     */
    private int currentPosition = 0;

    /**
     * Removes digits, turns underscores into spaces and drops "boo", then passes the result
     * through AppUtils.formatTitle and VideoPairAdapter.stripSuffix. For example "boo_party2"
     * becomes " party" before formatting. A StringIndexOutOfBoundsException gives "", and any
     * other exception, including a null name, gives "default".
     */
    private String cleanTitle(VideoItem item) {
        String name = "default";
        try {
            String cleanedName = item.getName().trim().replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
            if (cleanedName != null) {
                name = AppUtils.formatTitle(cleanedName).trim();
                return VideoPairAdapter.stripSuffix(name, 1);
            }

        } catch (StringIndexOutOfBoundsException e) {
            name = "";
        } catch (Exception e) {
            e.printStackTrace();
            return "default";
        }

        return name;
    }


    /**
     * Every image this manager loads shows the white background both while loading and on error.
     */
    private RequestManager createGlideManager() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.white_background)
                .error(R.drawable.white_background);

        RequestManager manager = Glide.with(this);
        manager.setDefaultRequestOptions(options);
        return manager;
    }

    /**
     * Flattens the serialized list of item pairs in "mdata" into videoList, starting at the row
     * given by "position", and keeps only items that have both a thumbnail and a video URL.
     */
    private void initRecyclerView() {

        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<ArrayList<VideoItem>> mData = new ArrayList<>();
        mData = (ArrayList<ArrayList<VideoItem>>) getIntent().getSerializableExtra("mdata");

        int start = getIntent().getIntExtra("position", 0);

        // With LR equal to 1 the start row contributes only its second item. For example position
        // 2 adds mData[2][1] and the loop then starts at row 3, so the first item of row 2 is
        // skipped.
        if (getIntent().getIntExtra("LR", 0) == 1) {

            if (mData.get(start).get(1).getThumbnail() != null && mData.get(start).get(1).getVideoUrl() != null) {
                videoList.add(mData.get(start).get(1));
            }
            start++;
        }

        // Each remaining row adds its first item and then its second, so videoList keeps the
        // on-screen order of the pairs.
        for (int i = start; i < mData.size(); i++) {

            if (mData.get(i) != null) {

                if (mData.get(i).get(0).getThumbnail() != null && mData.get(i).get(0).getVideoUrl() != null) {
                    videoList.add(mData.get(i).get(0));
                }

                // A row holding a single item throws on get(1); the catch lets that row still add
                // its first item.
                try {
                    if (mData.get(i).get(1).getThumbnail() != null && mData.get(i).get(1).getVideoUrl() != null) {
                        videoList.add(mData.get(i).get(1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        recyclerView.setMediaObjects(videoList);
        adapter = new VideoListAdapter(videoList, createGlideManager(), getIntent().getStringExtra("category"), this);
        recyclerView.setAdapter(adapter);

        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // Playback of the first item is put off one second on the main looper, which gives the
            // adapter time to lay out its first page.
            handler.postDelayed(() -> recyclerView.playVideo(false),
                    1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "name" extra is shown as the video title.
     */
    private void bindViews() {
        createVideoButton = findViewById(R.id.create_video);
        closeImage = findViewById(R.id.im_close);
        videoNameView = findViewById(R.id.video_name);
        playerView = findViewById(R.id.exo_player_video_detail);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        playerProgressBar = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton = findViewById(R.id.btn_try_again);
        LinearLayoutCompat adContainerView = findViewById(R.id.adView);

        useNowButton = findViewById(R.id.useNow);
        shareButton = findViewById(R.id.share);
        downloadButton = findViewById(R.id.download);
        recyclerView = findViewById(R.id.recycler_view);
        animationView = findViewById(R.id.animationView);

        try {
            videoNameView.setText(getIntent().getStringExtra("name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Hides the retry layout, shows the buffering spinner and builds a fresh player through
     * initPlayer.
     */
    private void onTryAgainClick(View view) {
        try {
            tryAgainLayout.setVisibility(View.GONE);
            playerProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPlayer();
    }

    private void onCreateClick(View view) {
        try {
            // With PagerSnapHelper one item fills the page, so the first visible position is the
            // item on screen.
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (AppUtils.isNetworkAvailable(context)) {
                File file = new File(StorageUtils.getTempDownloadDirectory(context), videoList.get(position).getName());
                String zipUrl = videoList.get(position).getZipUrl();
                // A template folder that already exists is opened as it is, without downloading.
                if (file.exists()) {
                    Intent intent = new Intent(context, CreationActivity.class);


                    intent.putExtra("filepath", file.getAbsolutePath());
                    intent.putExtra("name", cleanTitle(videoList.get(position)));

                    startActivity(intent);

                } else {

                    // The zip goes inside the new folder under the item's name. For an item named
                    // "party" that is tempDir/party/party.zip, and after extraction the folder
                    // tempDir/party is passed to CreationActivity.
                    file.mkdirs();
                    templateFolder = file;
                    downloadFile(zipUrl, file.getAbsolutePath() + "/" + videoList.get(position).getName() + ".zip");

                }

                // Logged whether the template was opened or a download was started, but only when
                // the network is available.
                Bundle bundle = new Bundle();
                bundle.putString("action", "Create");
                bundle.putString("videoName", cleanTitle(videoList.get(position)));
                bundle.putString("videoCategory", getIntent().getStringExtra("category"));

                analytics.logEvent("videoDetail", bundle);
            }

            //If internet is not connected
            else {
                AppUtils.showMessage(context, "Please Connect to Internet.");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the file already saved in the video directory, or otherwise hands the URL to
     * VideoDownloadTask with the arguments 1, 1, 0. Only a NullPointerException is caught.
     */
    private void onShareClick(View view) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        try {
            // The same file name is derived in onDownloadClick, so a video saved there is found
            // here.
            String fileName = URLUtil.guessFileName(videoList.get(position).getVideoUrl(), "", "video/*");
            File videoFile = new File(StorageUtils.getVideoDirectory(context), fileName);

            if (videoFile.exists()) {
                new FileSharer(context, videoFile.getAbsolutePath(), 1);
            } else {
                new VideoDownloadTask(context, videoList.get(position).getVideoUrl(), 1, 1, 0);
            }

            Bundle bundle = new Bundle();
            bundle.putString("action", "Share");
            bundle.putString("videoName", cleanTitle(videoList.get(position)));
            bundle.putString("videoCategory", getIntent().getStringExtra("category"));

            analytics.logEvent("videoDetail", bundle);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads currentPosition rather than the on-screen position, because it runs only after the
     * interstitial ad's callback.
     */
    private void downloadCurrentVideo() {
        new VideoDownloadTask(context, videoList.get(currentPosition).getVideoUrl(),
                0,
                0, 0);
    }

    private void onDownloadClick(View view) {
        try {
            // Kept in the field so the callback passed to AdManager downloads the item that was on
            // screen at the tap.
            currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            String fileName = URLUtil.guessFileName(videoList.get(currentPosition).getVideoUrl(), "", "video/*");
            File videoFile = new File(StorageUtils.getVideoDirectory(context), fileName);

            if (videoFile.exists()) {
                Toast.makeText(context, "Already Downloaded", Toast.LENGTH_SHORT).show();
            } else {
                // The download starts only from the ad's completion callback and is skipped when
                // the file is already saved.
                AdManager.showInterstitialAd(this, () -> {
                    downloadCurrentVideo();
                }, getLifecycle());
            }

            Bundle bundle = new Bundle();
            bundle.putString("action", "Download");
            bundle.putString("videoName", cleanTitle(videoList.get(currentPosition)));
            bundle.putString("videoCategory", getIntent().getStringExtra("category"));

            analytics.logEvent("videoDetail", bundle);

        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty "category" extra falls back to "Latest".
     */
    private void loadPageForCategory(int nextPage) {

        String category = getIntent().getStringExtra("category");

        if (category == null || category.length() == 0)
            category = "Latest";

        fetchVideos(category, nextPage);
    }

    @Override
    public void onLoadMore(int nextPage) {
        // Called by the recycler view when more items are needed; the page fetch is posted 100 ms
        // later on the main looper.
        new Handler(getMainLooper()).postDelayed(() -> loadPageForCategory(nextPage), 100);
    }

    @Override
    public void onShowAd() {
        // The callback is empty, so the ad is shown with no follow-up action.
        AdManager.showInterstitialAd(this, () -> {
        }, getLifecycle());
    }

    public void showNativeAd(LinearLayoutCompat layoutCompat) {
        AdManager.loadSmallNativeAd(layoutCompat, context, getLifecycle());
    }

    /**
     * Also called with a null view from the download listener, which is why the view is not used.
     */
    private void onCancelDownloadClick(View view) {
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        // downloadId belongs to the most recent request from downloadFile.
        if (downloader != null) {
            downloader.b(downloadId);
        }
        // Removes the template folder onCreateClick made, with the partial zip inside it, so the
        // next "use now" downloads again instead of opening an empty folder.
        deleteRecursively(templateFolder);
    }


    /**
     * super.onBackPressed runs first, and the active request is then passed to downloader.b only
     * while the download dialog is showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                if (downloader != null) {
                    downloader.b(downloadId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results are appended to videoList and the adapter is notified. Retrofit delivers these
     * callbacks on the Android main thread. setLoading(false) runs for every answer and failure, so
     * reaching the end again asks for the next page.
     */
    private void fetchVideos(String category, int page) {

        // The request body names the app, the category and the page number.
        JsonObject params = new JsonObject();
        params.addProperty("app", "playit.videoplayer.musicplayer");
        params.addProperty("cat", category);
        params.addProperty("page", page);
        Call<ThumbnailResponse> call = null;
        try {
            call = ApiClient.getApiService().getCatVideo(params);

            call.enqueue(new Callback<ThumbnailResponse>() {
                @Override
                public void onResponse(Call<ThumbnailResponse> call, Response<ThumbnailResponse> response) {
                    // A failed response or an empty body shows "No video found" and leaves
                    // videoList as it was.
                    if (response.isSuccessful() && response.body() != null) {

                        ThumbnailResponse responseBody = response.body();
                        for (int i = 0; i < responseBody.getItems().size(); i++) {
                            videoList.add(responseBody.getItems().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(VideoPreviewActivity.this, "No video found", Toast.LENGTH_SHORT).show();
                    }
                    recyclerView.setLoading(false);


                }

                @Override
                public void onFailure(Call<ThumbnailResponse> call, Throwable t) {
                    recyclerView.setLoading(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Children are deleted before their directory, since File.delete does not remove a directory
     * that still has entries. Objects.requireNonNull throws if listFiles returns null.
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : Objects.requireNonNull(fileOrDirectory.listFiles())) {
                deleteRecursively(child);
            }
        }

        fileOrDirectory.delete();
    }


    /**
     * Handles startup: window setup, views, ads, the download dialog, click listeners, and then
     * the feed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The screen stays on while previews play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_preview);
        context = this;
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        bindViews();
        initAdConfig();
        AdManager.loadNativeAd((LinearLayoutCompat) findViewById(R.id.fl_adplaceholder), context, getLifecycle());
        closeImage.setOnClickListener((view) -> onBackClick(view));
        // The dialog is built before any click can call downloadFile; it stays null when
        // VideoHolder.selectedVideo is null.
        setupDownloadDialog();
        tryAgainButton.setOnClickListener(view -> onTryAgainClick(view));
        useNowButton.setOnClickListener(view -> onCreateClick(view));

        shareButton.setOnClickListener(view -> onShareClick(view));
        downloadButton.setOnClickListener(view -> onDownloadClick(view));

        // Runs after the listeners are set, so the feed starts with every button already wired.
        initRecyclerView();
        initAdState();

    }


    @Override
    public void onDestroy() {
        // Releases the feed's player and the try-again player before the activity is torn down.
        if (recyclerView != null)
            recyclerView.releasePlayer();
        if (player != null)
            player.release();
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player exists only once Try Again has been tapped.
        if (player != null)
            player.release();
    }

    @Override
    public void onPause() {
        // Pauses the feed's player while the activity is not in the foreground.
        if (recyclerView != null)
            recyclerView.pausePlayer();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Makes the create button clickable again each time the activity resumes.
            setButtonsClickable(true);
            if (downloadDialog != null) {

                // While the dialog is showing the current downloader is kept, so the running
                // request's downloadId still refers to it. Otherwise a new one is built with this
                // activity, an OkHttpClient with default settings and the value 3.
                if (!downloadDialog.isShowing()) {

                    e_2.a builder = new e_2.a();
                    builder.f(this);

                    OkHttpClient client = new OkHttpClient
                            .Builder()
                            .build();
                    builder.g(f.c.a.k.g(client));
                    builder.h(3);

                    downloader = builder.e();


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A state of 0 shows and starts the Lottie animation; any other state stops and hides it.
     */
    @Override
    public void onLoadingStateChanged(int playerState) {
        if (playerState == 0) {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        }
    }

    public void downloadFile(String downloadUrl, String fileName) {


        try {
            // The dialog is not shown once the activity is finishing, but the request is still
            // submitted.
            if (!isFinishing()) {
                if (!downloadDialog.isShowing()) {
                    downloadDialog.show();
                }
            }

            // Any exception here, including a null dialog or downloader, is printed and nothing is
            // submitted.
            e_2 currentDownloader = downloader;
            f.c.a.f_2.b request = new f.c.a.f_2.b();
            request.t(downloadUrl);
            request.r(5);
            request.q(2, TimeUnit.SECONDS);
            request.p(1, TimeUnit.SECONDS);
            request.o(m.HIGH);
            request.k(1);
            request.m(fileName);
            request.n(new VideoDownloadListener());
            // The request carries the URL, the target path and a VideoDownloadListener; the id it
            // returns is what cancel and back pass on later.
            downloadId = currentDownloader.a(request.l());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One SimpleCache for the whole process in cacheDir/exoCache, created on first use and kept in
     * a static field so every player shares it. The evictor limit is 1024 * 1024 * 1024 =
     * 1,073,741,824 bytes, with the least recently used data removed first.
     */
    public static class ExoCacheHolder {
        static SimpleCache cache;

        public static SimpleCache getCache(Context context) {
            // ExoPlayer does not allow two SimpleCache instances on one folder, so later calls
            // return the instance already stored.
            if (cache == null)
                cache = new SimpleCache(new File(context.getCacheDir(), "exoCache"),
                        new com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024));
            return cache;
        }
    }

    /**
     * An inner class, so its methods reach the dialog, progress bar and unzip logic of this
     * activity.
     */
    class VideoDownloadListener extends f.c.a.a {
        @Override
        public void c(int downloadId) {
        }

        @Override
        public void a(int downloadId, int statusCode, String errMsg) {
            // A failed download closes the dialog and removes its folder, as cancel does.
            onCancelDownloadClick(null);
            Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
        }

        /**
         * The given path is treated as the zip and extracted beside it. An IOException closes the
         * dialog and removes the folder, as cancel does, and shows "Try Again".
         */
        @SuppressLint("WrongConstant")
        @Override
        public void e(int downloadId, String path) {
            try {
                unzipFile(new File(path), new File(path).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
                onCancelDownloadClick(null);
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void d(int downloadId, long fileSize) {
        }

        /**
         * Sets the bar to the whole percent done, working in long so a large byte count times 100
         * cannot overflow. For example 512 of 2048 bytes gives 25; an exact 100 is not written to
         * the bar.
         */
        @Override
        public void b(int downloadId, long downloadedBytes, long totalBytes) {
            if ((downloadedBytes * 100 / totalBytes) != 100)
                downloadProgressBar.setProgress((int) (downloadedBytes * 100 / totalBytes));
        }


    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so its cancel card is the
     * only way to close it. It fills the screen over a transparent background and shows a small
     * native ad.
     */
    public void setupDownloadDialog() {
        if (VideoHolder.selectedVideo != null) {
            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.dialog_download_file);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadProgressBar = downloadDialog.findViewById(R.id.progress_download_video);
            downloadProgressBar.setProgress(0);
            downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            CardView cancelDownloadLayout = downloadDialog.findViewById(R.id.ll_cancel_download);
            cancelDownloadLayout.setOnClickListener((view) -> onCancelDownloadClick(view));


            LinearLayoutCompat adPlaceholder = downloadDialog.findViewById(R.id.fl_adplaceholder);
            showNativeAd(adPlaceholder);
        }
    }

    /**
     * Only createVideoButton is changed; the use, share and download buttons are not.
     */
    public void setButtonsClickable(boolean enable) {
        try {
            createVideoButton.setClickable(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each entry is resolved against the parent of directory, not against directory itself.
     * Entries are written with an 8192-byte buffer, and directory entries only create folders.
     */
    public void unzipFile(File zipfile, File directory) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipfile)))) {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            while ((ze = zis.getNextEntry()) != null) {
                // For an entry "party/a.png" extracted for tempDir/party, the file lands at
                // tempDir/party/a.png.
                File file = new File(directory.getParentFile(), ze.getName());
                // Skip entries whose path would leave the extraction directory
                if (!file.getCanonicalPath().startsWith(directory.getParentFile().getCanonicalPath() + File.separator)) {
                    continue;
                }
                // The folder an entry needs is created before it is written; a folder that can't
                // be made ends extraction with FileNotFoundException.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                }
                if (ze.isDirectory()) {
                    continue;
                }
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }
            }

            // Once every entry is written, the dialog is closed and the zip deleted before the
            // template opens.
            try {
                if (downloadDialog != null) {
                    if (downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                }
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
            zipfile.delete();

            // The title comes from the item on screen when extraction finishes.
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            Intent i = new Intent(this, CreationActivity.class);
            i.putExtra("filepath", directory.getAbsolutePath());
            i.putExtra("name", cleanTitle(videoList.get(position)));

            startActivity(i);
        }
    }

    public void initAdConfig() {
        if (!AppUtils.adsDisabled) {

        }
    }

    public void initAdState() {
        if (!AppUtils.adsDisabled) {
        }
    }

    /**
     * Builds a new player on every call, including each Try Again tap, and releases the one before.
     * Media is prepared only when VideoHolder.selectedVideo has a non-empty URL; it then plays at
     * once and repeats all.
     */
    public void initPlayer() {
        if (player != null)
            player.release();
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultRenderersFactory(getApplicationContext()),
                new com.google.android.exoplayer2.trackselection.DefaultTrackSelector());

        playerView.setPlayer(player);
        // Progressive media is read through the shared disk cache, so a replayed URL can come from
        // disk.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(ExoCacheHolder.getCache(this),
                new DefaultDataSourceFactory(this, "MyVideoMakerApplication"));

        try {
            if (VideoHolder.selectedVideo != null && !TextUtils.isEmpty(VideoHolder.selectedVideo.getVideoUrl())) {
                player.prepare(new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(Uri.parse(VideoHolder.selectedVideo.getVideoUrl())));
                player.setPlayWhenReady(true);
                player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);
                playerView.hideController();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only two callbacks have bodies: one toggles the spinner and one shows the retry layout.
        player.addListener(new Player.EventListener() {


            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            @Override
            public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups,
                          com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {


            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // INVISIBLE keeps the spinner's space in the layout, so the views around it don't
                // shift.
                playerProgressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);

            }

            @Override
            public void onIsPlayingChanged(boolean isLoading) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Only errors whose message contains "Unable to connect" show the retry layout;
                // other errors leave the screen unchanged.
                if (error.getMessage() != null &&
                        error.getMessage().contains("Unable to connect")) {

                    playerView.hideController();

                    try {
                        tryAgainLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int reason) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }
        });
    }
}
