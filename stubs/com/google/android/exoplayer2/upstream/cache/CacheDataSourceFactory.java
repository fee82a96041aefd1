// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; pairs a cache with an upstream factory.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {
    public CacheDataSourceFactory(SimpleCache cache, DataSource.Factory upstreamFactory) {}
}
