// Stand-in for Android-AdvancedWebView 3.2.1 (not served here): a WebView whose listener d gets page
// started (w), finished (P), error (I) and download requests (z); b(...) hands a download to the system
// DownloadManager.
package im.delight.android.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {
    public interface d {
        void I(int errorCode, String description, String failingUrl);

        void O(String url);

        void P(String url);

        void w(String url, Bitmap favicon);

        void z(String url, String suggestedFilename, String mimeType, long contentLength,
               String contentDisposition, String userAgent);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setListener */
    public void k(Activity activity, final d listener) {
        // This stub never calls O, the external-page callback, unlike the library, which reports
        // through it any navigation to a host outside its permitted list.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.w(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.P(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.I(errorCode, description, failingUrl);
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                listener.z(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType,
                        contentLength, contentDisposition, userAgent));
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /** handleDownload: true when the system DownloadManager accepted the download. */
    public static boolean b(Context context, String fromUrl, String toFilename) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fromUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFilename);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) return false;
            dm.enqueue(request);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
