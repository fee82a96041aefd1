// Stand-in for the coolerfall Android-HttpDownloadManager 1.6.2 (obfuscated f.c.a.*, not served here):
// DownloadManager. add (a) downloads on a pool thread into the request's destination file with retries;
// cancel (b) stops it and deletes the partial file. Callbacks arrive on the main Looper, none after cancel.
package f.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class e_2 {
    private final k downloader;
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private e_2(a builder) {
        downloader = builder.downloader != null ? builder.downloader : k.g(new OkHttpClient());
        pool = Executors.newFixedThreadPool(Math.max(1, builder.threadPoolSize), r -> {
            Thread t = new Thread(r, "download");
            t.setDaemon(true);
            return t;
        });
    }

    /** add: starts the download and returns its id. */
    public int a(f_2 request) {
        Task task = new Task(nextId.getAndIncrement(), request);
        tasks.put(task.id, task);
        pool.execute(task);
        return task.id;
    }

    /** cancel: false when no such download is running. */
    public boolean b(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task == null) return false;
        task.cancelled = true;
        Call call = task.call;
        if (call != null) call.cancel();
        new File(task.request.destinationFilePath).delete();
        return true;
    }

    private final class Task implements Runnable {
        final int id;
        final f_2 request;
        volatile boolean cancelled;
        volatile Call call;

        Task(int id, f_2 request) {
            this.id = id;
            this.request = request;
        }

        private void post(Runnable r) {
            main.post(() -> {
                if (!cancelled) r.run();
            });
        }

        @Override
        public void run() {
            File dest = new File(request.destinationFilePath);
            int status = -1;
            String message = "download failed";
            for (int attempt = 0; attempt <= request.retryTime && !cancelled; attempt++) {
                if (attempt > 0) {
                    post(() -> request.callback.c(id));
                    try {
                        Thread.sleep(request.retryIntervalMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                try {
                    call = downloader.newCall(request.url);
                    try (Response response = call.execute()) {
                        status = response.code();
                        if (!response.isSuccessful()) {
                            message = response.message();
                            continue;
                        }
                        ResponseBody body = response.body();
                        final long total = body.contentLength();
                        post(() -> request.callback.d(id, total));
                        File parent = dest.getParentFile();
                        if (parent != null) parent.mkdirs();
                        long written = 0, lastReport = System.currentTimeMillis();
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                if (cancelled) break;
                                out.write(buf, 0, n);
                                written += n;
                                long now = System.currentTimeMillis();
                                if (total > 0 && now - lastReport >= request.progressIntervalMs) {
                                    lastReport = now;
                                    final long w = written;
                                    post(() -> request.callback.b(id, w, total));
                                }
                            }
                        }
                        if (cancelled) break;
                        final long w = written;
                        if (total > 0) post(() -> request.callback.b(id, w, total));
                        tasks.remove(id);
                        post(() -> request.callback.e(id, dest.getAbsolutePath()));
                        return;
                    }
                } catch (Exception e) {
                    message = String.valueOf(e.getMessage());
                }
            }
            dest.delete();
            if (cancelled) return;
            tasks.remove(id);
            final int code = status;
            final String msg = message;
            post(() -> request.callback.a(id, code, msg));
        }
    }

    /** DownloadManager.Builder: f context, g downloader, h threadPoolSize, e build. */
    public static final class a {
        private k downloader;
        private int threadPoolSize = 3;

        public a() {}

        public a f(Context context) {
            return this;
        }

        public a g(k downloader) {
            this.downloader = downloader;
            return this;
        }

        public a h(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public e_2 e() {
            return new e_2(this);
        }
    }
}
