// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; a media item made from a Uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource implements MediaSource {
    private ProgressiveMediaSource() {}

    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {}

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource();
        }
    }
}
