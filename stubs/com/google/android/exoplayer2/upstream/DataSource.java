// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; a marker for data-source factories.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {}
}
