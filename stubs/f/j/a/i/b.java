// Stand-in for PhotoMovie's GLMovieRecorder (the app's fork, obfuscated f.j.a.i.b; not served here).
// l(listener) hands the work to the system ffmpeg: each photo of the renderer's movie is shown for its share
// of the movie length, scaled and padded to the output size, with the renderer's watermark and the music
// set by k(String) (cut to the movie's length). Progress a(ms, totalMs) and the result b(ok) arrive on the main
// Looper; f() is the music error, if the music file was missing.
package f.j.a.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Records on a daemon worker thread by running an ffmpeg process that shows each photo for an
 * equal share of the movie length, then overlays the watermark and adds the music. The library's
 * recorder instead renders every frame through the movie renderer with OpenGL and encodes it with
 * MediaCodec, so the library's output carries the movie's transitions and filters, while this stub
 * draws neither.
 */
public class b {
    /** OnRecordListener */
    public interface c {
        void a(int current, int total);

        void b(boolean success);
    }

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int width, height, bitRate, frameRate, iFrameInterval;
    private String outputPath, musicPath;
    private com.hw.photomovie.render.b renderer;
    private volatile Exception audioException;

    public b(Context context) {
        this.context = context;
    }

    /** configOutput */
    public void b(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.outputPath = outputPath;
    }

    /** setMusic */
    public void k(String musicPath) {
        this.musicPath = musicPath;
    }

    /** setDataSource */
    public void j(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
    }

    /** getAudioRecordException */
    public Exception f() {
        return audioException;
    }

    /** startRecord */
    public void l(final c listener) {
        Thread worker = new Thread(() -> {
            File work = new File(context.getCacheDir(), "photomovie_" + System.currentTimeMillis());
            boolean ok;
            try {
                ok = record(work, listener);
            } catch (Exception e) {
                ok = false;
            }
            deleteAll(work);
            final boolean result = ok;
            main.post(() -> listener.b(result));
        }, "photomovie-recorder");
        worker.setDaemon(true);
        worker.start();
    }

    private boolean record(File work, c listener) throws Exception {
        f.j.a.a movie = renderer != null ? renderer.getPhotoMovie() : null;
        if (movie == null || movie.f().getPhotos().isEmpty() || outputPath == null) return false;
        List<f.j.a.e.b> photos = movie.f().getPhotos();
        final int total = movie.d();
        int w = (width > 0 ? width : 720) & ~1, h = (height > 0 ? height : 1280) & ~1, fps = frameRate > 0 ? frameRate : 30;
        String seconds = String.format(Locale.US, "%.3f", total / 1000.0 / photos.size());
        work.mkdirs();

        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            cmd.add("-loop"); cmd.add("1"); cmd.add("-framerate"); cmd.add(String.valueOf(fps));
            cmd.add("-t"); cmd.add(seconds);
            cmd.add("-i"); cmd.add(localFile(photos.get(i).getUri(), new File(work, "photo" + i)).getAbsolutePath());
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,"
                    + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=%d,format=yuv420p[v%d];", i, w, h, w, h, fps, i));
        }
        for (int i = 0; i < photos.size(); i++) filter.append("[v").append(i).append(']');
        filter.append("concat=n=").append(photos.size()).append(":v=1:a=0[movie]");
        int nextInput = photos.size();
        String videoOut = "[movie]";
        File mark = watermarkFile(work);
        if (mark != null) {
            RectF r = renderer.getWatermarkRect();
            cmd.add("-i"); cmd.add(mark.getAbsolutePath());
            filter.append(String.format(Locale.US, ";[%d:v]scale=%d:%d,format=rgba,colorchannelmixer=aa=%.2f[mark];"
                            + "[movie][mark]overlay=%d:%d,format=yuv420p[marked]", nextInput++,
                    Math.max(2, Math.round(r.width())), Math.max(2, Math.round(r.height())),
                    renderer.getWatermarkAlpha(), Math.round(r.left), Math.round(r.top)));
            videoOut = "[marked]";
        }
        int musicInput = -1;
        if (musicPath != null && !musicPath.isEmpty()) {
            if (new File(musicPath).isFile()) {
                cmd.add("-i"); cmd.add(musicPath);
                musicInput = nextInput;
            } else {
                audioException = new FileNotFoundException(musicPath);
            }
        }
        cmd.add("-filter_complex"); cmd.add(filter.toString());
        cmd.add("-map"); cmd.add(videoOut);
        if (musicInput >= 0) {
            cmd.add("-map"); cmd.add(musicInput + ":a?");
            cmd.add("-c:a"); cmd.add("aac");
            cmd.add("-t"); cmd.add(String.format(Locale.US, "%.3f", total / 1000.0));
        }
        cmd.add("-c:v"); cmd.add("libx264");
        cmd.add("-preset"); cmd.add("veryfast");
        if (bitRate > 0) { cmd.add("-b:v"); cmd.add(String.valueOf(bitRate)); }
        cmd.add("-g"); cmd.add(String.valueOf(fps * Math.max(1, iFrameInterval)));
        cmd.add("-pix_fmt"); cmd.add("yuv420p");
        cmd.add("-movflags"); cmd.add("+faststart");
        cmd.add(outputPath);

        File out = new File(outputPath);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        try (BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = log.readLine()) != null; ) {
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    final int done = Math.min(total, (int) ((Long.parseLong(m.group(1)) * 3600
                            + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 1000));
                    main.post(() -> listener.a(done, total));
                }
            }
        }
        boolean ok = process.waitFor() == 0 && out.length() > 0;
        if (ok) main.post(() -> listener.a(total, total));
        return ok;
    }

    /** A path, a file:// uri, or any other uri read through the ContentResolver into a copy. */
    private File localFile(String uri, File copy) throws IOException {
        Uri parsed = Uri.parse(uri);
        if (parsed.getScheme() == null) return new File(uri);
        if ("file".equals(parsed.getScheme())) return new File(parsed.getPath());
        try (InputStream in = context.getContentResolver().openInputStream(parsed);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) throw new FileNotFoundException(uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return copy;
    }

    /** The renderer's watermark as a PNG file, or null when there is none or it cannot be written as PNG. */
    private File watermarkFile(File work) {
        Bitmap bitmap = renderer.getWatermark();
        if (bitmap == null || renderer.getWatermarkRect() == null) return null;
        File file = new File(work, "watermark.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != 4 || head[0] != (byte) 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G') return null;
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        f.delete();
    }
}
