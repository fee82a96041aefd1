// Stand-in for Firebase Remote Config (not served by any registry here), under the obfuscated name the
// code uses: p = FirebaseRemoteConfigSettings, p.b = its Builder (d = setMinimumFetchIntervalInSeconds,
// c = build). Nothing is fetched, so the interval changes nothing.
package com.google.firebase.remoteconfig;

public final class p {
    private p() {
    }

    public static final class b {
        public b d(long minimumFetchIntervalInSeconds) {
            return this;
        }

        public p c() {
            return new p();
        }
    }
}
