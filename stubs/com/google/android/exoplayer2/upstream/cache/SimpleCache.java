// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing. The cache is a folder; getCacheSpace() is the
// size of the files in it.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import java.io.File;

public final class SimpleCache {
    private final File dir;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
        this.dir = dir;
        dir.mkdirs();
    }

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor, ExoDatabaseProvider databaseProvider) {
        this(dir, evictor);
    }

    public long getCacheSpace() {
        return size(dir);
    }

    private static long size(File f) {
        File[] children = f.listFiles();
        if (children == null) return f.isFile() ? f.length() : 0;
        long total = 0;
        for (File c : children) total += size(c);
        return total;
    }
}
