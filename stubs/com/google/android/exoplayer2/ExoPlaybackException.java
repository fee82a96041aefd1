// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; the player error type.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {}
