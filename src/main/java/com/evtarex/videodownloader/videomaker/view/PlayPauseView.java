/*
 * An ImageView used as a two-state toggle: the playing field holds the state, updateIcon maps it
 * to the pause or play drawable, and each tap runs toggle, which flips the state and then notifies
 * the listener. It starts not playing, showing the play icon.
 */
package com.evtarex.videodownloader.videomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import playit.videoplayer.musicplayer.R;

/**
 * Play/pause button. A tap flips the state, swaps the icon and tells the listener the new state;
 * setPlaying only changes the icon.
 */
public class PlayPauseView extends ImageView {

    private boolean playing = false;
    private PlayPauseListener listener;

    public PlayPauseView(Context context) {
        super(context);
        init();
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        updateIcon();
        // Replaces any click listener set earlier; a later setOnClickListener call would replace
        // this one and stop the toggling.
        setOnClickListener(view -> toggle());
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host bring the icon in line with the real player without firing the listener.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        updateIcon();
    }

    private void toggle() {
        setPlaying(!playing);
        if (listener != null) {
            // Reads the state after the flip: a tap while paused sets playing to true, so onPlay
            // is called.
            if (playing) {
                listener.onPlay();
            } else {
                listener.pause();
            }
        }
    }

    private void updateIcon() {
        setImageResource(playing ? R.drawable.ic_pause_new : R.drawable.ic_play_new);
    }

    public interface PlayPauseListener {
        void onPlay();

        void pause();
    }
}
