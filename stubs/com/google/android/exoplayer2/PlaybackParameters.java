// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; type only.
package com.google.android.exoplayer2;

public final class PlaybackParameters {}
