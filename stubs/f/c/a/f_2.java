// Stand-in for the coolerfall Android-HttpDownloadManager 1.6.2 (obfuscated f.c.a.*, not served here):
// DownloadRequest and its builder f_2.b.
package f.c.a;

import java.util.concurrent.TimeUnit;

/**
 * The priority given to o is dropped in this stub, unlike the library, whose request queue orders
 * waiting downloads by their priority.
 */
public final class f_2 {
    final String url;
    final int retryTime;
    final long retryIntervalMs;
    final long progressIntervalMs;
    final String destinationFilePath;
    final a callback;

    private f_2(b builder) {
        url = builder.url;
        retryTime = builder.retryTime;
        retryIntervalMs = builder.retryIntervalMs;
        progressIntervalMs = builder.progressIntervalMs;
        destinationFilePath = builder.destinationFilePath;
        callback = builder.callback != null ? builder.callback : new a() {};
    }

    public static final class b {
        private String url;
        private int retryTime = 1;
        private long retryIntervalMs = 1000;
        private long progressIntervalMs = 100;
        private String destinationFilePath;
        private a callback;

        public b() {}

        /** url */
        public b t(String url) {
            this.url = url;
            return this;
        }

        /** retryTime */
        public b r(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        /** retryInterval */
        public b q(long interval, TimeUnit unit) {
            retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        /** progressInterval */
        public b p(long interval, TimeUnit unit) {
            progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        /** priority (all downloads share one pool here) */
        public b o(m priority) {
            return this;
        }

        /** allowedNetworkTypes (not checked here) */
        public b k(int types) {
            return this;
        }

        /** destinationFilePath */
        public b m(String path) {
            destinationFilePath = path;
            return this;
        }

        /** downloadCallback */
        public b n(a callback) {
            this.callback = callback;
            return this;
        }

        /** build */
        public f_2 l() {
            return new f_2(this);
        }
    }
}
