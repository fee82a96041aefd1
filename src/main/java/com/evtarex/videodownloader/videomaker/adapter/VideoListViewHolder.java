package com.evtarex.videodownloader.videomaker.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evtarex.videodownloader.videomaker.model.VideoItem;
import com.evtarex.videodownloader.videomaker.util.AppUtils;

import playit.videoplayer.musicplayer.R;

/**
 * Row of the full-size video list; parent carries this holder as its tag so code holding the view
 * can reach the holder.
 */
public class VideoListViewHolder extends RecyclerView.ViewHolder {
    public RequestManager glideManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    public View parent;
    public FrameLayout mediaContainer;
    public ImageView thumbnail;
    public TextView title;
    public ProgressBar progressBar;
    public ImageView volumeControl;

    public VideoListViewHolder(@NonNull View view) {
        super(view);
        this.parent = view;
        this.mediaContainer = (FrameLayout) view.findViewById(R.id.media_container);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.title = (TextView) view.findViewById(R.id.title);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.volumeControl = (ImageView) view.findViewById(R.id.volume_control);
    }

    /**
     * Each bind sends two analytics events, so scrolling back to a row logs it again. The same
     * bundle is reused: the second event carries name, category and the added "Swipe up" action.
     */
    public void bindVideo(VideoItem videoItem, RequestManager requestManager, String str, Context context) {
        String videoName = "";
        this.glideManager = requestManager;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        this.parent.setTag(this);
        try {
            // Same title cleanup as VideoPairAdapter. If stripSuffix throws, the title stays the
            // empty string.
            String replaceAll = videoItem.getName().trim().replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
            if (replaceAll != null) {
                try {
                    videoName = VideoPairAdapter.stripSuffix(AppUtils.formatTitle(replaceAll).trim(), 1);
                } catch (StringIndexOutOfBoundsException ignored) {
                }
            } else {
                videoName = "default";
            }
            this.title.setText(videoName);
            Bundle bundle = new Bundle();
            bundle.putString("videoName", videoName);
            bundle.putString("videoCategory", str);
            this.mFirebaseAnalytics.logEvent("openedVideo", bundle);
            bundle.putString("action", "Swipe up");
            this.mFirebaseAnalytics.logEvent("videoDetail", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the thumbnail loads even when the title or analytics step
        // fails.
        this.glideManager.load(videoItem.getThumbnailUrl()).into(this.thumbnail);
    }
}
