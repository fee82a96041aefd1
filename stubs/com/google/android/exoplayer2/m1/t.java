// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing. VideoAdapter.kt still writes the obfuscated
// ProgressiveMediaSource.Factory as m1.t.b with a(Uri) = createMediaSource(Uri); this is that alias.
package com.google.android.exoplayer2.m1;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class t {
    private t() {}

    public static final class b extends ProgressiveMediaSource.Factory {
        public b(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }

        public MediaSource a(Uri uri) {
            return createMediaSource(uri);
        }
    }
}
