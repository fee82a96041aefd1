// Stand-in for the coolerfall Android-HttpDownloadManager 1.6.2 (obfuscated f.c.a.*, not served here):
// DownloadCallback, with no-op callbacks: c onRetry, a onFailure, e onSuccess, d onStart, b onProgress.
package f.c.a;

public abstract class a {
    public void c(int downloadId) {}

    public void a(int downloadId, int statusCode, String errMsg) {}

    public void e(int downloadId, String filePath) {}

    public void d(int downloadId, long totalBytes) {}

    public void b(int downloadId, long bytesWritten, long totalBytes) {}
}
