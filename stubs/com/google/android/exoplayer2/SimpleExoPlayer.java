// Stand-in for ExoPlayer 2.11 (not served here): a player that decodes nothing. prepare() reports BUFFERING and then READY to the
// listeners (posted on the main Looper); stop() and release() report IDLE.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Posts BUFFERING, then READY, to the listeners on prepare without reading the MediaSource; this
 * stub never loads media or reports STATE_ENDED, unlike the library's player, which plays the
 * source and can reach its end.
 */
public class SimpleExoPlayer implements Player {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int repeatMode;
    private int state = STATE_IDLE;
    private int generation; // bumped by stop/release so stale READY posts are dropped

    public static final class Builder {
        public Builder(Context context) {}

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void prepare(MediaSource mediaSource) {
        final int gen = ++generation;
        setState(STATE_BUFFERING, gen);
        setState(STATE_READY, gen);
    }

    private void setState(final int newState, final int gen) {
        main.post(() -> {
            if (gen != generation) return;
            state = newState;
            for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, newState);
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (state != STATE_IDLE) setState(state, generation);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void stop() {
        setState(STATE_IDLE, ++generation);
    }

    public void release() {
        stop();
        main.post(listeners::clear);
    }
}
