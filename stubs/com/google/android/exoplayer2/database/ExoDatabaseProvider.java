// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; the cache keeps no database.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider {
    public ExoDatabaseProvider(Context context) {}
}
