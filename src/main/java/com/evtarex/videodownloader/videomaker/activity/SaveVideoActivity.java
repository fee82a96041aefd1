/*
 * Plays a finished video in a looping VideoView, copies it into the gallery, and offers sharing, a
 * home button and a rating card. onCreate finds the views and reads the "videourl" extra into
 * videoUrl. It then sets the rating card's visibility from two preference flags, starts playback
 * and calls saveToGallery, which is why videoUrl must be set before either runs. Each share action
 * turns that path into a FileProvider content URI with read permission granted. The share actions,
 * home and save log a "sharePage" analytics event tagged with an action name. onPause and onResume
 * pause and restart playback.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;

import f.c.a.k;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import playit.videoplayer.musicplayer.R;

public class SaveVideoActivity extends AppCompatActivity {

    VideoView videoView;
    private Activity activity;
    private LinearLayoutCompat adView;
    ImageView backButton, playPauseButton, whatsappButton,
            facebookButton, instaButton, moreButton;
    RelativeLayout playingStatusView, rateUsView;
    /**
     * Holds the video's path, which is used as a playback URI, a FileProvider file and a copy
     * source; it keeps its initial value when the intent has no extras.
     */
    private String videoUrl = "";
    ImageButton submitRatingButton;
    RatingBar ratingBar;
    /**
     * Read in onCreate for the "isAppRated" and "hideRating" flags that decide whether the rating
     * card shows.
     */
    PreferenceHelper prefs;

    private FirebaseAnalytics analytics;

    /**
     * Exceptions from setting the URI or starting playback are printed and swallowed, so the
     * screen still opens without a playable video.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupVideoPlayer() {
        if (getIntent() != null) {
            try {
                videoView.setVideoURI(Uri.parse(videoUrl));
                playingStatusView.setVisibility(View.GONE);
                videoView.requestFocus();
                videoView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restarting on completion makes the video loop.
        videoView.setOnCompletionListener(mp -> onVideoCompletion(mp));

        videoView.setOnTouchListener((view, motionEvent) -> onVideoTouch(view, motionEvent));
    }

    private void findViews() {
        backButton = findViewById(R.id.back);

        videoView = findViewById(R.id.vv);
        playPauseButton = findViewById(R.id.play_pause);
        playingStatusView = findViewById(R.id.playing_status);
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        instaButton = findViewById(R.id.insta);

        adView = findViewById(R.id.adView);

        submitRatingButton = findViewById(R.id.submit_rating);
        ratingBar = findViewById(R.id.ratingBar);
        // Preset to 5, so submitting without touching the bar takes the in-app review branch (4 or
        // more).
        ratingBar.setRating(5);

        rateUsView = findViewById(R.id.rateUsView);
    }

    private void onVideoCompletion(MediaPlayer mp) {
        videoView.start();
    }

    private void hidePlayingStatus() {
        playingStatusView.setVisibility(View.GONE);
    }

    /**
     * Toggles playback on touch: pausing shows the status overlay and a play icon, and resuming
     * shows a pause icon and posts a hide of the overlay 2000 ms later on the main looper.
     * Returning false leaves the event unconsumed.
     */
    private boolean onVideoTouch(View v, MotionEvent event) {

        if (videoView.isPlaying()) {
            videoView.pause();
            playingStatusView.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.ic_play_new);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_pause_new);
            videoView.start();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::hidePlayingStatus, 2000);

        }
        return false;
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Passed to AdManager.showInterstitialAd as its callback, so navigation home goes through the
     * ad call.
     */
    private void launchIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * A rating of 4.0 or more requests a Play in-app review, e.g. 4.5; anything lower, e.g. 3.5,
     * only shows a toast and sets "hideRating". Both branches hide the card at once, before any
     * asynchronous review result arrives.
     */
    private void onSubmitRatingClicked(View v) {
        if (ratingBar.getRating() >= 4.0f) {
            ReviewManager manager;
            manager = ReviewManagerFactory.create(this);

            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The request completes asynchronously; handleReviewInfo launches the flow only if it
            // succeeded.
            request.addOnCompleteListener(task -> handleReviewInfo(manager, task));
        } else {
            Toast.makeText(this, "rated successfully!", Toast.LENGTH_SHORT).show();
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            preferenceHelper.setBoolean("hideRating", true);
        }
        rateUsView.setVisibility(View.GONE);
    }

    private void onHomeClicked(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task, removing this
        // activity from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        bundle.putString("action", "home");
        analytics.logEvent("sharePage", bundle);

        AdManager.showInterstitialAd(this,
                () -> launchIntent(intent), getLifecycle());
    }

    /**
     * The event is logged after the WhatsApp helper returns, whatever that helper did.
     */
    private void onWhatsappClicked(View v) {
        AppUtils.shareToWhatsapp(activity, videoUrl, true, true);

        Bundle bundle = new Bundle();
        bundle.putString("action", "whatsapp");
        analytics.logEvent("sharePage", bundle);
    }

    /**
     * Targets the Facebook app by package. If that app is missing, startActivity throws
     * ActivityNotFoundException, which shows a toast, and then neither the ad nor the analytics
     * event runs.
     */
    private void onFacebookClicked(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        File videoFile = new File(videoUrl);
        // This authority must match a FileProvider declared in the manifest whose paths cover the
        // video file, or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "playit.videoplayer.musicplayer.provider", videoFile);
        // Lets the receiving app read the content URI without storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, (getString(R.string.share) + getPackageName()));
        shareIntent.setPackage("com.facebook.katana");
        try {
            startActivity(shareIntent);
            AdManager.showInterstitialAd(this,
                    () -> {
                    }, getLifecycle());

            Bundle bundle = new Bundle();
            bundle.putString("action", "facebook");
            analytics.logEvent("sharePage", bundle);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.install_fb, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same share intent as Facebook but limited to Instagram and wrapped in a chooser. Any
     * exception other than ActivityNotFoundException is only printed.
     */
    private void onInstagramClicked(View v) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            File videoFile = new File(videoUrl);
            share.setType("video/*");
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "playit.videoplayer.musicplayer.provider", videoFile);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.putExtra(Intent.EXTRA_TEXT, (getString(R.string.share) + getPackageName()));
            share.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(share, "Share Video..."));

            Bundle bundle = new Bundle();
            bundle.putString("action", "instagram");
            analytics.logEvent("sharePage", bundle);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Install Instagram", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMoreClicked(View v) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            File videoFile = new File(videoUrl);
            share.setType("video/*");
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "playit.videoplayer.musicplayer.provider", videoFile);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.putExtra(Intent.EXTRA_TEXT, (getString(R.string.share) + getPackageName()));
            startActivity(Intent.createChooser(share, "Share Your Video!"));

            Bundle bundle = new Bundle();
            bundle.putString("action", "share icon");
            analytics.logEvent("sharePage", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the launched review flow completes, without checking the task's outcome, and marks
     * the app as rated.
     */
    private void onRatedSuccessfully(Task<Void> task) {
        Toast.makeText(this, "Rated successfully!", Toast.LENGTH_SHORT).show();
        PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
        preferenceHelper.setBoolean("isAppRated", true);
    }

    /**
     * A failed review request does nothing further; the card was already hidden by
     * onSubmitRatingClicked.
     */
    private void handleReviewInfo(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task1 -> {
                onRatedSuccessfully(task1);
            });
        }
    }

    public void initConfig() {
        if (!AppUtils.isConfigured)
            return;

    }

    @Override
    public void onBackPressed() {
        // The activity is finished by super first, then an interstitial is requested with a no-op
        // callback.
        super.onBackPressed();
        AdManager.showInterstitialAd(this,
                () -> {
                }, getLifecycle());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        findViews();
        activity = this;

        initConfig();

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Fills adView with a native ad tied to this activity's lifecycle.
        AdManager.loadNativeAd(adView, activity, getLifecycle());

        prefs = new PreferenceHelper(this);

        Intent intent = getIntent();
        // Must run before setupVideoPlayer and saveToGallery, which both use videoUrl.
        if (intent.getExtras() != null) {
            videoUrl = intent.getStringExtra("videourl");
        }

        backButton.setOnClickListener(view -> onBackClicked(view));


        // BUTTONS CONTROL
        CardView home = findViewById(R.id.home);
        // The card stays hidden only when both flags are true. A low rating sets only
        // "hideRating", so the card shows again on the next visit.
        if (prefs.getBoolean("isAppRated") && prefs.getBoolean("hideRating"))
            rateUsView.setVisibility(View.GONE);
           else
            rateUsView.setVisibility(View.VISIBLE);

        home.setOnClickListener(view -> onHomeClicked(view));


        // Video Controls
        setupVideoPlayer();

        whatsappButton.setOnClickListener(view -> onWhatsappClicked(view));

        facebookButton.setOnClickListener(view -> onFacebookClicked(view));

        instaButton.setOnClickListener(view -> onInstagramClicked(view));

        // This view is looked up here rather than in findViews, and it must be found before its
        // listener is set.
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(view -> onMoreClicked(view));

        submitRatingButton.setOnClickListener(view -> onSubmitRatingClicked(view));



        // Runs on every creation, including recreation after a configuration change; the name
        // check inside stops a second copy.
        saveToGallery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StorageUtils.clearTempFiles(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which hides the overlay and restarts playback when the screen
        // returns.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playingStatusView.setVisibility(View.GONE);
        videoView.start();

        f.c.a.e_2.a builder = new f.c.a.e_2.a();
        builder.f(this);
        builder.g(k.g(new OkHttpClient.Builder().build()));
        builder.h(3);
        builder.e();
        } 


    /**
     * Copies videoUrl into the gallery. A name already in the gallery shows a toast and returns,
     * and a missing source file returns silently. On Android Q and later the copy goes through
     * MediaStore; earlier versions write into StorageUtils' video directory. On any exception the
     * streams are closed, an unfinished gallery entry is removed and a toast tells of it.
     */
    public void saveToGallery() {
        // The last path segment is used both for the duplicate check and as the new entry's name.
        String videoFileName = FilenameUtils.getName(videoUrl);

        if (StorageUtils.isVideoExists(activity, videoFileName)) {
            Toast.makeText(this, "Already saved to gallery.", Toast.LENGTH_SHORT).show();
            return;
        }

        File mainVideo = new File(videoUrl);
        if (!mainVideo.exists()) {
            return;
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        ParcelFileDescriptor pfd = null;
        Uri uri = null;
        ContentValues values = null;

        try {
            // RELATIVE_PATH and IS_PENDING exist only from Android Q (API 29), so older versions
            // write the file directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values = new ContentValues();
                values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + getResources().getString(R.string.app_name));
                values.put(MediaStore.Video.Media.TITLE, videoFileName);
                values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFileName);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, hence the
                // division on only one of them.
                values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                // A pending entry is hidden from other apps until IS_PENDING is set back to 0
                // after the copy.
                values.put(MediaStore.Video.Media.IS_PENDING, 1);

                uri = activity.getContentResolver().insert(
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values
                );

                pfd = activity.getContentResolver().openFileDescriptor(uri, "w");
                fos = new FileOutputStream(pfd.getFileDescriptor());
            } else {
                // No MediaStore entry is made here, so uri stays null and the failure path has
                // nothing to delete.
                File save = new File(StorageUtils.getVideoDirectory(activity), videoFileName);
                fos = new FileOutputStream(save);
            }

            fis = new FileInputStream(mainVideo);
            byte[] buffer = new byte[8192];
            int read;

            // read returns -1 at end of file, which ends the loop; e.g. a 20,000-byte file is
            // copied as 8192, 8192 and 3616 bytes.
            while ((read = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }


            // The streams are closed before the entry is published, so its data is fully written
            // before it becomes visible.
            fos.close();
            fis.close();


            if (pfd != null) {
                pfd.close();
            }


            // values is non-null only on the Q path; clearing it and setting IS_PENDING to 0
            // publishes the entry.
            if (values != null && uri != null) {
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                activity.getContentResolver().update(uri, values, null, null);
            }


            Bundle bundle = new Bundle();
            bundle.putString("action", "save");
            analytics.logEvent("sharePage", bundle);

            Toast.makeText(this, "Saved in your gallery", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            // closeQuietly ignores null and already-closed streams, so cleanup works whichever
            // step failed. Deleting the uri removes the unfinished pending entry.
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(pfd);
            if (uri != null) {
                activity.getContentResolver().delete(uri, null, null);
            }
            Toast.makeText(this, "Could not save to gallery.", Toast.LENGTH_SHORT).show();
        }
    }

}
