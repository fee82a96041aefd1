// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing; selects nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {}
