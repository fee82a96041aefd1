// Stand-in for the coolerfall Android-HttpDownloadManager 1.6.2 (obfuscated f.c.a.*, not served here):
// OkHttpDownloader, which makes the HTTP calls with the given OkHttpClient.
package f.c.a;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class k {
    private final OkHttpClient client;

    private k(OkHttpClient client) {
        this.client = client;
    }

    public static k g(OkHttpClient client) {
        return new k(client);
    }

    Call newCall(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
