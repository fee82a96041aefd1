// Stand-in for mobile-ffmpeg 4.4.LTS (not served here), which hands commands to the system ffmpeg binary.
// executeAsync runs "ffmpeg -y <args>" on a background thread, turns "time=HH:MM:SS.xx" in its output into
// Statistics, and calls back with the exit code; all callbacks arrive on the main Looper.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final AtomicLong nextId = new AtomicLong(3000);

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        final long id = nextId.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            List<String> cmd = new ArrayList<>();
            cmd.add("ffmpeg");
            // Unlike mobile-ffmpeg, which passes the arguments as given, this stub adds -y unless
            // it is present, so ffmpeg overwrites an existing output file without asking.
            if (!Arrays.asList(arguments).contains("-y")) cmd.add("-y");
            cmd.addAll(Arrays.asList(arguments));
            int code;
            try {
                Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                        .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = out.readLine()) != null; ) {
                        Matcher m = TIME.matcher(line);
                        StatisticsCallback stats = Config.statisticsCallback;
                        if (m.find() && stats != null) {
                            String frac = (m.group(4) + "00").substring(0, 3);
                            final Statistics s = new Statistics((int) ((Long.parseLong(m.group(1)) * 3600
                                    + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 1000
                                    + Integer.parseInt(frac)));
                            main.post(() -> stats.apply(s));
                        }
                    }
                }
                code = process.waitFor();
            } catch (Exception e) {
                code = 1;
            }
            final int returnCode = code;
            main.post(() -> callback.apply(id, returnCode));
        }, "ffmpeg-" + id);
        worker.setDaemon(true);
        worker.start();
        return id;
    }
}
