/*
 * Drives a slideshow editor screen. It takes image paths from the launching intent, copies nine
 * bundled music tracks into app storage, builds a movie from the images with the current theme,
 * duration and music, and plays it in a GL texture view. Five tab fragments report filter,
 * transition, music, duration and ratio choices back through listener callbacks. Duration,
 * transition, music and recognised ratio choices rebuild the movie through loadMovie from the
 * current source list, while a filter choice only swaps the renderer filter. The finish button
 * opens a watermark sheet, and each of its paths ends in saveVideo, which records the movie to a
 * file and opens SaveVideoActivity on success.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hw.photomovie.render.GLTextureView;
import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.adapter.FragmentTabAdapter;
import com.evtarex.videodownloader.videomaker.dialog.DiscardDialog;
import com.evtarex.videodownloader.videomaker.moviesettings.DurationFragment;
import com.evtarex.videodownloader.videomaker.moviesettings.FilterFragment;
import com.evtarex.videodownloader.videomaker.moviesettings.MusicFragment;
import com.evtarex.videodownloader.videomaker.moviesettings.RatioFragment;
import com.evtarex.videodownloader.videomaker.moviesettings.TransferFragment;
import com.evtarex.videodownloader.videomaker.model.FilterItem;
import com.evtarex.videodownloader.videomaker.model.ThemeItem;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;
import com.evtarex.videodownloader.videomaker.util.TimeFormatter;
import com.evtarex.videodownloader.videomaker.util.UriPathUtils;
import com.evtarex.videodownloader.videomaker.view.PlayPauseView;
import com.evtarex.videodownloader.videomaker.view.radioview.RatioFrameLayout;
import com.evtarex.videodownloader.videomaker.view.radioview.RatioType;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

/**
 * Besides the click and fragment listeners, the activity implements f.j.a.k.a.a_2 and registers
 * itself with movieMaker through n(this), so f, L, N, G and u are called from there.
 */
public class TemplateEditorActivity extends AppCompatActivity implements View.OnClickListener , f.j.a.k.a.a_2, FilterFragment.FilterListener, TransferFragment.TransferListener, MusicFragment.MusicListener, DurationFragment.DurationListener, RatioFragment.RatioListener {
    public f.j.a.c movieMaker;
    PlayPauseView playPauseView;
    private f.j.a.a movieSource;

    public ViewGroup controlContainer;
    private SeekBar seekBar;
    private TextView currentTimeText, totalTimeText;
    /**
     * Fades the control bar to alpha 0 and only then sets it GONE, so the fade stays visible. A
     * tap on the video restores alpha to 1, because the view keeps alpha 0 after this runs.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlContainer.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    controlContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        }
    };

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity. Both the hide timer and the one-second pause/resume in loadMovie
     * use it.
     */
    private final Handler handler = new Handler();

    RatioFrameLayout videoContainer;
   private GLTextureView glTextureView;

    private com.hw.photomovie.render.b renderer;
    public ProgressDialog progressDialog;
    private FirebaseAnalytics analytics;

    private Activity activity;

    private RewardedAd rewardedAd;

    public ViewGroup savingLayout;
    public TextView savingText;

    /**
     * Stays null until saveVideo copies musicPath into it. The recorder only gets an audio path
     * when this is non-empty.
     */
    String audioPath = null;
    /**
     * Default slide duration handed to f.j.a.b.c whenever a movie source is built. It is replaced
     * by onDurationChanged and reported to analytics with an "ms" suffix.
     */
    int durationMs = 2000;
    private f.j.a.b.b_2 themeResource = f.j.a.b.b_2.GRADIENT;

    private TabLayout tabLayout;
    private boolean watchedAdForWatermark = false;
    String musicPath = null;
    String musicDir = null;
    /**
     * These defaults are only used for the analytics event in saveVideo. They change when a filter
     * or transition is picked.
     */
    private String filterName = "Normal", transitionName = "Random";
    private Uri musicUri;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    /**
     * Starts true, so a save reached without going through the watch-ad path records the
     * watermark. Only onWatchAdClicked's fallback and onRewardEarned set it to false.
     */
    private boolean withWatermark = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_editor);

        analytics = FirebaseAnalytics.getInstance(this.getApplicationContext());

        // Must be assigned before setupWatermarkDialog and the music copy loop, since both use
        // activity (the bottom sheet is built on it, and copyRawResource opens its output through
        // its content resolver).
        activity=TemplateEditorActivity.this;
        saveVideoIfAdFree();
        setupWatermarkDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        initViews();
        playPauseView.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void onPlay() {
                resumeMovie();

            }

            @Override
            public void pause() {
                pauseMovie();
            }
        });
        // Each entry becomes one image source in initMovieSources. A missing "images" extra or
        // missing extras bundle is not guarded here.
        ArrayList<String> imagePaths = getIntent().getExtras().getStringArrayList("images");
        // Position in this array decides the copied file name. ids[i] is written to i.m4r, so
        // R.raw.love becomes 0.m4r and R.raw.summer becomes 8.m4r. setMusicByIndex relies on these
        // numbers.
        int[] ids = {R.raw.love,R.raw.friend,R.raw.beach,R.raw.travel,R.raw.christmas,R.raw.happy,R.raw.movie,R.raw.positive,R.raw.summer};

        // Copy the bundled music tracks to app storage as 0.m4r .. 8.m4r
        for(int i = 0; i<9; i++){
            musicDir = this.getExternalFilesDir("") + "/StoryMaker";
            File musicFolder = new File(musicDir);
            // Proceeds whether the folder was just created or already existed. If neither holds,
            // that track is skipped without an error.
            if(musicFolder.mkdirs() || musicFolder.isDirectory()){
                String fileName = i + ".m4r";
                String out_file = "";
                try {
                    out_file = ids[i] + "";
                    // copyRawResource catches its own exceptions and returns false, so one failed
                    // track does not stop the loop from copying the rest.
                    out_file += copyRawResource(ids[i],musicDir + File.separator + fileName);
                    out_file += "f" +  musicDir + File.separator + fileName;
                } catch (Exception e) {
                    out_file += "f" +  e;
                    e.printStackTrace();
                }
            }
        }
        // Track 0 is chosen before the movie is built, so musicUri is non-null when loadMovie runs
        // and the first load goes through movieMaker.p with the music.
        setMusicByIndex(0);
        initMovieMaker();
        // movieMaker is already set by initMovieMaker here, so initMovieSources takes its
        // loadMovie branch with the GRADIENT theme.
        initMovieSources(imagePaths);
    }

    /**
     * Returns true only if opening both streams and the whole copy loop finish without an
     * exception. Any failure returns false after printing the stack trace.
     */
    public boolean copyRawResource(int inId, String fileName)
    {
        // This method copies a raw resource to the file at fileName.

        Uri out = Uri.fromFile(new File( fileName ));
        try
        {
            // Open an input stream from the raw resource and a outputstream
            // to the output file.
            InputStream inputStream = getResources().openRawResource( inId );
            // The destination is a file Uri opened through the content resolver in "w" mode. This
            // depends on the activity field already being set.
            OutputStream outputStream = activity.getContentResolver().openOutputStream(out, "w");

            byte buffer[] = new byte[1024];
            int bytesRead;

            // While there are bytes to copy, copy them.
            while ((bytesRead = inputStream.read( buffer )) > 0)
            {
                outputStream.write( buffer, 0, bytesRead );
            }

            // Close the streams
            inputStream.close( );
            outputStream.flush( );
            outputStream.close( );
        }
        catch (Exception e)
        {
            e.printStackTrace( );
            return false;
        }

        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        videoContainer = findViewById(R.id.videoContainer);
        glTextureView = findViewById(R.id.gl_texture);
        playPauseView = findViewById(R.id.btn_play_pause);

        ImageView btnBack = findViewById(R.id.btnBack);
        LinearLayout btnFinish = findViewById(R.id.btnFinish);

        btnBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        glTextureView.setOnClickListener(this);

        ViewPager viewPager = findViewById(R.id.viewpagerMovie);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tablayoutMovie);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        tabLayout.setTabTextColors(getResources().getColor(R.color.un_selected_white), getResources().getColor(R.color.white));
        // The button starts in the playing state to match the movie starting on load.
        playPauseView.setPlaying(true);
        controlContainer = findViewById(R.id.control_container);
        seekBar = findViewById(R.id.sb_control);
        currentTimeText = findViewById(R.id.tv_control_current_time);
        totalTimeText = findViewById(R.id.tv_control_total_time);
        // Returning true consumes every touch, so the user cannot drag the seek bar. It only
        // reflects the position pushed in through u.
        seekBar.setOnTouchListener((view, motionEvent) -> true);
        savingLayout = findViewById(R.id.saving_layout);
        savingText = findViewById(R.id.tv_saving);
        scheduleHideControls();
    }

    /**
     * Removing any pending hide first keeps at most one hide queued. Repeated taps then push the
     * 3500 ms timeout forward instead of stacking fades.
     */
    private void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3500L);
    }

    /**
     * Builds the renderer on the texture view and hands it, along with this activity as callback
     * target, to movieMaker. The prepare listener set here only forwards the prepared event to the
     * UI thread, where it calls s, the same call resumeMovie makes. An error is only logged.
     */
    private void initMovieMaker() {
        renderer = new com.hw.photomovie.render.c(glTextureView);

        movieMaker = new f.j.a.c(this.getApplicationContext());
        movieMaker.o(renderer);
        movieMaker.n(this);
        movieMaker.m(true);
        movieMaker.q(new f.j.a.c.f_2() {

            @Override
            public void a(f.j.a.c movieMaker, int msg, int extra) {
                runOnUiThread(this::onPreparedOnUiThread);
            }

            @Override
            public void c(f.j.a.c movieMaker, float progress) {

            }

            @Override
            public void b(f.j.a.c movieMaker) {
                f.j.a.l.d.d("onPrepare", "onPrepare error");
            }

            private void onPreparedOnUiThread() {
                movieMaker.s();
            }
        });
    }

    private void startPlayback() {
        movieMaker.e();
    }

    /**
     * Tab indexes 0 to 4 must match the order in which setupViewPager adds the filter, transfer,
     * music, duration and ratio fragments. Otherwise labels and icons would sit on the wrong
     * pages.
     */
    private void setupTabs() {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getString(R.string.str_filter));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_filter, 0, 0);
        tabLayout.getTabAt(0).setCustomView(textView);

        TextView textView1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView1.setText(getString(R.string.str_transfer));
        textView1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_transfer, 0, 0);
        tabLayout.getTabAt(1).setCustomView(textView1);

        TextView textView3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView3.setText(getString(R.string.str_music));
        textView3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_music, 0, 0);
        tabLayout.getTabAt(2).setCustomView(textView3);

        TextView textView4 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView4.setText(getString(R.string.str_duration));
        textView4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_duration_movie, 0, 0);
        tabLayout.getTabAt(3).setCustomView(textView4);

        TextView textView5 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView5.setText(getString(R.string.str_ratio));
        textView5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_aspect_ratio, 0, 0);
        tabLayout.getTabAt(4).setCustomView(textView5);

        // On small screens the five tabs scroll instead of being squeezed into fixed widths.
        if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Each fragment gets this activity as its listener, which is how tab choices reach the
     * onXxxSelected and onXxxChanged methods below.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        FilterFragment filterFragment = new FilterFragment();
        adapter.addFragment(filterFragment, getString(R.string.str_filter));
        filterFragment.setListener(this);

        TransferFragment transferFragment = new TransferFragment();
        adapter.addFragment(transferFragment, getString(R.string.str_transfer));
        transferFragment.setListener(this);

        MusicFragment musicFragment = new MusicFragment();
        adapter.addFragment(musicFragment, getString(R.string.str_music));
        musicFragment.setListener(this);

        DurationFragment durationFragment = new DurationFragment();
        adapter.addFragment(durationFragment, getString(R.string.str_duration));
        durationFragment.setListener(this);

        RatioFragment ratioFragment = new RatioFragment();
        adapter.addFragment(ratioFragment, getString(R.string.str_ratio));
        ratioFragment.setListener(this);

        viewPager.setAdapter(adapter);
    }

    /**
     * Used only when movieMaker is null in initMovieSources. It builds the source with the current
     * theme and durationMs and calls e, the same call startPlayback makes, with no progress
     * dialog.
     */
    private void initMovie(f.j.a.e.d movieSources) {
        movieSource = f.j.a.b.c(movieSources, themeResource, durationMs);
        movieMaker.l(movieSource);
        movieMaker.e();
    }

    @Override
    public void onDurationChanged(int durationMs) {
        this.durationMs = durationMs;
        loadMovie(movieSource.f(), this.themeResource);

    }

    /**
     * The sheet holds two cards, with or without watermark, wired to onWithWatermarkClicked and
     * onWatchAdClicked. It is shown later from the finish button. The sheet container's background
     * is recoloured after setContentView.
     */
    public void setupWatermarkDialog(){
        bottomSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        bottomSheet.setContentView(R.layout.item_watermark);
        View sheetView =  bottomSheet.findViewById(R.id.design_bottom_sheet);

        sheetView.setBackgroundColor(getResources().getColor(R.color.drawer_bg));
        CardView withWatermark = bottomSheet.findViewById(R.id.withWatermark);
        CardView watchAd = bottomSheet.findViewById(R.id.watchAd);
        withWatermark.setOnClickListener(view -> {
            onWithWatermarkClicked(view);
        });
        // When the app name resource equals this fixed name, the watch-ad card and one label are
        // hidden and the other label is reworded. In that case only the with-watermark path
        // remains.
        if(getResources().getString(com.inmobi.ads.R.string.app_name).toLowerCase().equals("jadoo")){
            watchAd.setVisibility(View.GONE);
            bottomSheet.findViewById(R.id.remove1).setVisibility(View.GONE);
            ((TextView) bottomSheet.findViewById(R.id.remove)).setText("Done?");
        }
        watchAd.setOnClickListener(view -> onWatchAdClicked(view));
    }

    @Override
    public void onTransferSelected(ThemeItem themeItem) {
        themeResource = themeItem.resource;
        transitionName = themeItem.name;
        loadMovie(movieSource.f(), themeResource);
    }

    /**
     * Shared rebuild path for every setting change. It shows the loading dialog unless the
     * activity is finishing, builds a new source from the given image sources, theme and the
     * durationMs field, and installs a listener whose prepared event updates the time display and
     * dismisses the dialog. An error also dismisses the dialog, so it never stays up after a
     * failed prepare.
     */
    public void loadMovie(f.j.a.e.d movieSources, f.j.a.b.b_2 themeResource) {
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        movieMaker.t();
        movieSource = f.j.a.b.c(movieSources, themeResource, durationMs);
        movieMaker.l(movieSource);
        movieMaker.q(new f.j.a.c.f_2() {

            @Override
            public void a(f.j.a.c movieMaker, int msg, int extra) {
                runOnUiThread(this::onPreparedOnUiThread);
            }

            @Override
            public void c(f.j.a.c movieMaker, float progress) {
            }

            @Override
            public void b(f.j.a.c movieMaker) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            private void onPreparedOnUiThread() {
                setupProgress();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // One second after preparing, the movie goes through pauseMovie then resumeMovie.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pauseMovie();
                        resumeMovie();
                    }
                }, 1000);
            }
        });

        // With music chosen, the dialog is shown again and playback begins through startPlayback
        // only from the callback passed to p. Without music, no p call is made here.
        if (musicUri != null) {
            if (!activity.isFinishing() && progressDialog != null) {
                progressDialog.show();
            }
            movieMaker.p(this, musicUri, () -> {
                startPlayback();
            });
        }
    }

    public void pauseMovie() {
        movieMaker.d();
    }


    /**
     * The null check lets onDestroy call this even if movieMaker was never built. It makes the
     * same call as pauseMovie before calling a.
     */
    public void releaseMovie() {
        if (movieMaker != null) {
            movieMaker.d();
            movieMaker.a();
        }
    }

    public void onDiscard() {
        releaseMovie();
    }

    @Override
    public void f() {
        f.j.a.l.d.a("onprepare", "onMovieStarted");
    }

    @Override
    public void L() {

    }

    @Override
    public void N() {

    }

    @Override
    public void G() {

    }

    /**
     * Returns at once unless AppUtils.isAdFree is set. Otherwise it records straight away with
     * whatever withWatermark holds.
     */
    public void saveVideoIfAdFree() {
        if (!AppUtils.isAdFree) {
            return;
        }
        saveVideo();
    }

    private void onWithWatermarkClicked(View view) {
        withWatermark = true;
        // The save is passed as the completion action of the interstitial helper together with
        // this activity's lifecycle. The sheet is dismissed right after the request, not after the
        // ad.
        AdManager.Companion.showInterstitialAd(this,() -> saveVideo(),this.getLifecycle());
        bottomSheet.dismiss();
    }

    /**
     * Records a fresh copy of the current movie rather than the one in playback. It builds a new
     * source from the current images, theme and durationMs and wraps renderer in a new render.
     * addWatermark runs first, so the watermark is placed on renderer before that render is made
     * from it.
     */
    public void saveVideo() {
        movieMaker.a();
        if (withWatermark) {
            addWatermark();
        }
        savingLayout.setVisibility(View.VISIBLE);
        savingText.setText((getString(R.string.str_saving_video) + "..."));
        final long start = System.currentTimeMillis();
        final f.j.a.i.b recorder = new f.j.a.i.b(this);
        final File videoFile = getVideoFile();
        f.j.a.l.d.d("onprepare", "saveVideo initVideoFile");
        // Output size is the on-screen texture view size, which the chosen ratio shapes, so the
        // file matches the preview's proportions.
        int width = glTextureView.getWidth();
        int height = glTextureView.getHeight();
        // The pixel count picks one of two bit rates. For example, 1080 x 1920 = 2,073,600 is
        // above 1,500,000 and gives 8000000, while 720 x 1280 = 921,600 gives 4000000.
        int bitRate = (width * height) > 1500000 ? 8000000 : 4000000;
        int frameRate = 30;
        int iFrameInterval = 1;
        recorder.b(width, height, bitRate, frameRate, iFrameInterval, videoFile.getAbsolutePath());
       f.j.a.a movieSource = f.j.a.b.c(this.movieSource.f(), this.themeResource, durationMs);
        com.hw.photomovie.render.b movieRender = new com.hw.photomovie.render.b(this.renderer);
        movieRender.k(movieSource);
        // A chosen track's file path goes to the recorder as audio. The path comes from musicPath,
        // not from the Uri, because the recorder takes a path string.
        if (musicUri != null) {
            audioPath = musicPath;
        }
        if (!TextUtils.isEmpty(audioPath)) {
            recorder.k(audioPath);
        }
        recorder.j(movieRender);
        f.j.a.l.d.d("onprepare", "saveVideo setDataSource");
        recorder.l(new f.j.a.i.b.c() {
            @Override
            public void a(int current, int total) {
                // Posted to the UI thread because it changes a TextView.
                runOnUiThread(() -> updateSavingText(current, total));
            }

            private void updateSavingText(int current, int total) {
                // Float division gives the fraction before truncating to a whole percent. For
                // example, current 45 of total 180 gives 0.25 and then "25%", and 179 of 180 gives
                // 99 because the cast drops the fraction.
                float progress = (float) current / total;
                int percent = (int) (progress * 100.0f);
                savingText.setText(getString(R.string.str_saving_video) + " " + percent + "%");
            }

            @Override
            public void b(boolean ret) {
                f.j.a.l.d.d("onprepare", "onRecordFinish:0");
                if (ret) {
                    Bundle params = new Bundle();
                    params.putString("filter", filterName);
                    params.putString("transition", transitionName);
                    params.putString("duration", durationMs + "ms");
                    params.putString("watchedAdForWatermark", watchedAdForWatermark ? "Yes" : "No");
                    params.putString("music", musicUri.toString());
                    analytics.logEvent("OwnVideoCreateEffects", params);

                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
                    Intent intent = new Intent(activity, SaveVideoActivity.class);
                    intent.putExtra("videourl", videoFile.getAbsolutePath());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safedkStartActivity(TemplateEditorActivity.this, intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Record error!", Toast.LENGTH_LONG).show();
                }
                // This check runs regardless of ret, so an audio error from the recorder is
                // reported even when the video itself was written.
                if (recorder.f() != null) {
                    recorder.f().getMessage();
                    Toast.makeText(getApplicationContext(), "record audio failed:" + recorder.f().toString(), Toast.LENGTH_LONG).show();
                }
                savingLayout.setVisibility(View.GONE);
            }
        });
    }

    private void addWatermark() {
        Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.raw.watermark1);

        getResources().getDisplayMetrics();

        // Fixed rectangle in the top-left corner, 230 wide and 80 tall (20 to 250 across, 20 to
        // 100 down). It does not scale with the view size.
        RectF wRect = new RectF(20f, 20f, 250f, 100f);
        renderer.t(watermark, wRect, 0.5f);
    }

    private File getVideoFile() {
        return new File(StorageUtils.createVideoPath(activity).toString());
    }

    /**
     * If a rewarded ad is present and the activity is still alive, saving waits for the reward
     * callback. Otherwise it saves immediately without a watermark. The sheet is dismissed either
     * way.
     */
    private void onWatchAdClicked(View view) {
        if (rewardedAd != null && !activity.isFinishing()) {
            rewardedAd.show(activity, this::onRewardEarned);
        } else {
            withWatermark = false;
            saveVideo();
        }
        bottomSheet.dismiss();
    }

    /**
     * Both flags are set before saveVideo, because saveVideo reads withWatermark and its finish
     * callback reports watchedAdForWatermark.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        watchedAdForWatermark = true;
        withWatermark = false;
        saveVideo();
    }

    /**
     * Called after prepare. It makes the same call as resumeMovie and sizes the seek bar with
     * integer division by 1000, so a d() of 9800 gives a max of 9.
     */
    public void setupProgress() {
        movieMaker.s();
        int duration = movieSource.d() / 1000;
        totalTimeText.setText(TimeFormatter.formatTime(duration));
        seekBar.setMax(duration);
    }

    /**
     * The field is set before loadMovie, because loadMovie decides on music by reading musicUri,
     * not its argument.
     */
    public void setMusicUri(Uri uri) {
        musicUri = uri;
        loadMovie(movieSource.f(), themeResource);
    }

    /**
     * Rounds to whole units to match the seek bar max set in setupProgress. Math.round rounds half
     * up, so 2499 gives 2 and 2500 gives 3.
     */
    @Override
    public void u(int duration) {
        duration = Math.round(duration / 1000f);
        seekBar.setProgress(duration);
        currentTimeText.setText(TimeFormatter.formatTime(duration));
    }

    public void resumeMovie() {
        movieMaker.s();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 234 is the request code used by onAddMusicClicked. setMusicUri must run before getPath,
        // since getPath reads the field it assigns.
        if (resultCode == RESULT_OK && requestCode == 234) {
            setMusicUri(intent.getData());
            musicPath = UriPathUtils.getPath(this, musicUri);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            if (!isFinishing()) {
                Dialog dialog = new DiscardDialog(this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
            return;
        } else if (id == R.id.btnFinish) {
            // Makes the same call as pauseMovie before offering the save options. The isShowing
            // check keeps repeated taps from showing the sheet twice.
            movieMaker.d();
            if (!activity.isFinishing() && !bottomSheet.isShowing()) {
                bottomSheet.show();
            }
            return;
        } else if (id == R.id.gl_texture) {
            // Cancels the pending fade and forces the bar fully visible, since the fade leaves
            // alpha at 0, then restarts the 3500 ms timer.
            handler.removeCallbacks(hideControlsRunnable);
            controlContainer.setAlpha(1f);
            controlContainer.setVisibility(View.VISIBLE);
            scheduleHideControls();
            return;
        }
        return;
    }

    /**
     * List positions do not follow file numbers. Position 2 maps to 4.m4r (R.raw.christmas by the
     * copy loop's order) and position 3 to 7.m4r. An index outside 0 to 8 returns without changing
     * musicUri or musicPath.
     */
    private void setMusicByIndex(int index) {
        switch (index) {
            case 0:
                musicUri = Uri.parse(musicDir + File.separator + "0.m4r");
                musicPath = musicDir + File.separator + "0.m4r";
                break;
            case 1:
                musicUri = Uri.parse("android.resource://" + "com.google.firebase" + "/2131755011");
                // This second parse overwrites the one above, so position 1 ends on 1.m4r like the
                // other cases.
                musicUri = Uri.parse(musicDir + File.separator + "1.m4r");

                musicPath = musicDir + File.separator + "1.m4r";
                break;
            case 2:
                musicUri = Uri.parse(musicDir + File.separator + "4.m4r");
                musicPath = musicDir + File.separator + "4.m4r";
                break;
            case 3:
                musicUri = Uri.parse(musicDir + File.separator + "7.m4r");
                musicPath = musicDir + File.separator + "7.m4r";
                break;
            case 4:
                musicUri = Uri.parse(musicDir + File.separator + "6.m4r");
                musicPath = musicDir + File.separator + "6.m4r";
                break;
            case 5:
                musicUri = Uri.parse(musicDir + File.separator + "2.m4r");
                musicPath = musicDir + File.separator + "2.m4r";
                break;
            case 6:
                musicUri = Uri.parse(musicDir + File.separator + "8.m4r");
                musicPath = musicDir + File.separator + "8.m4r";
                break;
            case 7:
                musicUri = Uri.parse(musicDir + File.separator + "3.m4r");
                musicPath = musicDir + File.separator + "3.m4r";
                break;
            case 8:
                musicUri = Uri.parse(musicDir + File.separator + "5.m4r");
                musicPath = musicDir + File.separator + "5.m4r";
                break;
            default:
                return;
        }
    }

    @Override
    public void onMusicSelected(int position) {
        setMusicByIndex(position);
        setMusicUri(musicUri);
    }

    // Ratio codes join the width and height digits, e.g. 169 for 16:9
    @Override
    public void onRatioSelected(int ratioId) {
        // Any id other than these five leaves the container and the movie unchanged, with no
        // reload.
        if (ratioId == 11) {
            videoContainer.setRatio(RatioType.FIT_WIDTH, 1.0F, 1.0F);
            loadMovie(movieSource.f(), themeResource);
        } else if (ratioId == 34) {
            videoContainer.setRatio(RatioType.FIT_WIDTH, 3.0F, 4.0F);
            loadMovie(movieSource.f(), themeResource);
        } else if (ratioId == 43) {
            videoContainer.setRatio(RatioType.FIT_WIDTH, 4.0F, 3.0F);
            loadMovie(movieSource.f(), themeResource);
        } else if (ratioId == 169) {
            videoContainer.setRatio(RatioType.FIT_WIDTH, 16.0F, 9.0F);
            loadMovie(movieSource.f(), themeResource);
        } else if (ratioId == 916) {
            videoContainer.setRatio(RatioType.FIT_WIDTH, 9.0F, 16.0F);
            loadMovie(movieSource.f(), themeResource);
        }
    }

    @Override
    public void onFilterSelected(FilterItem filterItem) {
        filterName = filterItem.filterName;
        renderer.s(filterItem.createFilter());
    }

    @Override
    public void onAddMusicClicked() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The 234 request code must match the check in onActivityResult for the picked audio to be
        // applied.
        safedkStartActivityForResult(this, intent, 234);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly. It shows the discard dialog with a transparent window
        // background, the same as the back button in onClick.
        if (!isFinishing()) {
            Dialog dialog = new DiscardDialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before the activity goes away so the dialog window is not left attached to a
        // destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        releaseMovie();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (movieMaker != null) {
            movieMaker.s();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (movieMaker != null) {
            movieMaker.d();
        }
    }

    /**
     * Wraps each image path in an f.j.a.e.e_2 with a fixed argument of 2 and gathers them into one
     * f.j.a.e.d. That object is what movieSource.f() hands back to later reloads.
     */
    public void initMovieSources(ArrayList<String> fileSources) {
        ArrayList<f.j.a.e.b> sources = new ArrayList<>(fileSources.size());
        for (String fileSource : fileSources) {
            sources.add(new f.j.a.e.e_2(this, fileSource, 2));
        }
        f.j.a.e.d movieSources = new f.j.a.e.d(sources);
        if (movieMaker == null) {
            initMovie(movieSources);
            return;
        }
        loadMovie(movieSources, f.j.a.b.b_2.GRADIENT);
    }

    /**
     * Logs a fixed line first. A null intent is then ignored instead of being passed on, so no
     * picker opens and no result arrives.
     */
    public static void safedkStartActivityForResult(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern as above for a plain start. It is used to open SaveVideoActivity after a
     * successful recording.
     */
    public static void safedkStartActivity(Activity caller, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        caller.startActivity(intent);
    }
}
