// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; holds the size limit.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {}
}
