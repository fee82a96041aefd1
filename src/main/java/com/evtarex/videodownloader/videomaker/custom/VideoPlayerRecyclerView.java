package com.evtarex.videodownloader.videomaker.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.adapter.VideoListViewHolder;
import com.evtarex.videodownloader.videomaker.model.VideoItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;

/**
 * Full-screen video list that plays the item on screen with one shared player. The player view
 * moves into the media_container of whichever row is playing. The callback is the hosting
 * activity, found through getContext().
 */
public class VideoPlayerRecyclerView extends RecyclerView {

    /**
     * Every SWIPES_PER_AD-th move to another video asks the host for an ad.
     */
    private static final int SWIPES_PER_AD = 3;

    private ArrayList<VideoItem> mediaObjects = new ArrayList<>();
    private PlayerCallback callback;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private int playPosition = -1;
    private int page = 1;
    private int swipeCount = 0;
    private boolean isLoading = false;

    public interface PlayerCallback {
        void onLoadMore(int nextPage);

        void onShowAd();

        void onLoadingStateChanged(int playerState);
    }

    public VideoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (getContext() instanceof PlayerCallback) {
            callback = (PlayerCallback) getContext();
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The snap has settled, so one item fills the screen.
                if (newState == SCROLL_STATE_IDLE) {
                    playVideo(!recyclerView.canScrollVertically(1));
                }
            }
        });
    }

    /**
     * Keeps the caller's list, so pages the caller appends later are seen here.
     */
    public void setMediaObjects(ArrayList<VideoItem> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    /**
     * The host calls this with false once a requested page has arrived, so the next page can be
     * asked for.
     */
    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    /**
     * Plays the item on screen, or the last item when isEndOfList. Does nothing while that item is
     * already the one playing. Reaching the last item asks the host for the next page, unless a
     * page is still loading.
     */
    public void playVideo(boolean isEndOfList) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int targetPosition;
        if (isEndOfList) {
            targetPosition = mediaObjects.size() - 1;
        } else {
            targetPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (targetPosition == NO_POSITION) {
                targetPosition = layoutManager.findFirstVisibleItemPosition();
            }
        }
        if (targetPosition < 0 || targetPosition == playPosition) {
            return;
        }

        View child = layoutManager.findViewByPosition(targetPosition);
        // VideoListViewHolder.bindVideo tags the row with its holder.
        if (child == null || !(child.getTag() instanceof VideoListViewHolder)) {
            return;
        }
        VideoListViewHolder holder = (VideoListViewHolder) child.getTag();

        if (playPosition != -1 && ++swipeCount % SWIPES_PER_AD == 0 && callback != null) {
            callback.onShowAd();
        }
        playPosition = targetPosition;

        if (targetPosition == mediaObjects.size() - 1 && !isLoading) {
            isLoading = true;
            page++;
            if (callback != null) {
                callback.onLoadMore(page);
            }
        }

        if (player == null) {
            initPlayer();
        }
        ViewGroup oldParent = (ViewGroup) playerView.getParent();
        if (oldParent != null) {
            oldParent.removeView(playerView);
        }
        holder.mediaContainer.addView(playerView);
        playerView.hideController();

        player.prepare(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getContext(), "MyVideoMakerApplication"))
                .createMediaSource(Uri.parse(mediaObjects.get(targetPosition).getVideoUrl())));
        player.setPlayWhenReady(true);
    }

    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(getContext()).build();
        // Each video loops until another one takes its place.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The host shows its loading animation for 0; buffering is reported as 0 and
                // every other state as itself.
                if (callback != null) {
                    callback.onLoadingStateChanged(playbackState == Player.STATE_BUFFERING ? 0 : playbackState);
                }
            }
        });
        playerView = new PlayerView(getContext());
        playerView.setPlayer(player);
    }

    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * After this, the next playVideo builds a new player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null && playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        playerView = null;
        playPosition = -1;
    }
}
