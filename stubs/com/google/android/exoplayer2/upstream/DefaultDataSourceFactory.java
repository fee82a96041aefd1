// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; reads nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {}
}
