// Stand-in for the Tencent LiteAVSDK_UGC video editor (not served here). TXVideoEditer remembers its settings
// (pasters, music, filter and speed are kept but not rendered). The preview only keeps time: it reports
// onPreviewProgress about every 100 ms and onPreviewFinished at the end of the range. generateVideo writes
// the output on a background thread: a copy of the video, or the system ffmpeg's cut of the range set by
// setCutFromTime; it reports onGenerateProgress and onGenerateComplete (retCode 0, or -1 on failure).
// Callbacks arrive on the main Looper.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TXVideoEditer {
    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private String videoPath, bgmPath;
    private long cutStart, cutEnd, bgmStart, bgmEnd;
    private boolean bgmLoop;
    private Bitmap filter;
    private List<TXVideoEditConstants.TXPaster> pasters = new ArrayList<>();
    private List<TXVideoEditConstants.TXSpeed> speeds = new ArrayList<>();
    private TXVideoEditConstants.TXPreviewParam previewParam;
    private TXVideoPreviewListener previewListener;
    private TXVideoGenerateListener generateListener;
    private long playPosition, playEnd, lastTick;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            playPosition = Math.min(playEnd, playPosition + now - lastTick);
            lastTick = now;
            TXVideoPreviewListener listener = previewListener;
            if (listener != null) listener.onPreviewProgress((int) playPosition);
            if (playPosition >= playEnd) {
                playing = false;
                if (listener != null) listener.onPreviewFinished();
            } else {
                main.postDelayed(this, 100);
            }
        }
    };

    public TXVideoEditer(Context context) {}

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setCutFromTime(long startMs, long endMs) {
        cutStart = startMs;
        cutEnd = endMs;
    }

    public void setBGM(String path) {
        bgmPath = path;
    }

    public void setBGMLoop(boolean loop) {
        bgmLoop = loop;
    }

    public void setBGMStartTime(long startMs, long endMs) {
        bgmStart = startMs;
        bgmEnd = endMs;
    }

    public void setFilter(Bitmap lookup) {
        filter = lookup;
    }

    public void setSpeedList(List<TXVideoEditConstants.TXSpeed> list) {
        speeds = new ArrayList<>(list);
    }

    public void setPasterList(List<TXVideoEditConstants.TXPaster> list) {
        pasters = new ArrayList<>(list);
    }

    /**
     * This stub only stores the parameter and never draws a frame into its video view, unlike the
     * real editor, which renders the preview there.
     */
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        previewParam = param;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void startPlayFromTime(long startMs, long endMs) {
        stopPlay();
        playPosition = startMs;
        playEnd = Math.max(startMs, endMs);
        resumePlay();
    }

    public void pausePlay() {
        playing = false;
        main.removeCallbacks(tick);
    }

    public void resumePlay() {
        if (playing) return;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        main.postDelayed(tick, 100);
    }

    public void stopPlay() {
        pausePlay();
        playPosition = 0;
    }

    public void release() {
        stopPlay();
        previewListener = null;
        generateListener = null;
    }

    /**
     * The quality argument is ignored in this stub, so the output keeps the source's own
     * resolution and streams, unlike the real editor, which uses it to choose the compressed
     * resolution of the generated video.
     */
    public void generateVideo(int quality, String outPath) {
        final String source = videoPath;
        final long start = cutStart, end = cutEnd;
        Thread worker = new Thread(() -> {
            report(0f);
            TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            try {
                File out = new File(outPath);
                if (out.getParentFile() != null) out.getParentFile().mkdirs();
                if (end > start) {
                    List<String> cmd = Arrays.asList("ffmpeg", "-y", "-ss", seconds(start), "-i", source,
                            "-t", seconds(end - start), "-c", "copy", outPath);
                    Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                            .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
                    if (p.waitFor() != 0 || out.length() == 0) throw new Exception("ffmpeg could not cut " + source);
                } else {
                    Files.copy(new File(source).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                report(1f);
                result.retCode = 0;
                result.descMsg = "success";
            } catch (Exception e) {
                result.retCode = -1;
                result.descMsg = String.valueOf(e.getMessage());
            }
            main.post(() -> {
                TXVideoGenerateListener listener = generateListener;
                if (listener != null) listener.onGenerateComplete(result);
            });
        }, "ugc-generate");
        worker.setDaemon(true);
        worker.start();
    }

    private void report(float progress) {
        main.post(() -> {
            TXVideoGenerateListener listener = generateListener;
            if (listener != null) listener.onGenerateProgress(progress);
        });
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }
}
