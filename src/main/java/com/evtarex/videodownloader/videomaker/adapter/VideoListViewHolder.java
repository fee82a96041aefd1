/*
 * Holds the views of one video row and fills them in bindVideo. It sets a cleaned-up title, loads
 * a thumbnail through the given RequestManager, and logs two analytics events each time the row is
 * bound.
 */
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
        this.mediaContainer = view.findViewById(R.id.media_container);
        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.title = view.findViewById(R.id.title);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.volumeControl = view.findViewById(R.id.volume_control);
    }

    public void bindVideo(VideoItem videoItem, RequestManager requestManager, String category, Context context) {
        String videoName = "";
        this.glideManager = requestManager;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        // Tagging the item view with this holder lets code that only has the view find the holder
        // again.
        this.parent.setTag(this);
        try {
            // Digits are removed, underscores become spaces and "boo" is deleted, so
            // "my_boo_clip_3" becomes "my  clip " before formatting.
            String cleanedName = videoItem.getName().trim().replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
            if (cleanedName != null) {
                try {
                    // An empty formatted title makes stripSuffix throw
                    // StringIndexOutOfBoundsException, which leaves videoName as the empty string.
                    videoName = VideoPairAdapter.stripSuffix(AppUtils.formatTitle(cleanedName).trim(), 1);
                } catch (StringIndexOutOfBoundsException ignored) {
                }
            } else {
                videoName = "default";
            }
            this.title.setText(videoName);
            Bundle bundle = new Bundle();
            bundle.putString("videoName", videoName);
            bundle.putString("videoCategory", category);
            this.mFirebaseAnalytics.logEvent("openedVideo", bundle);
            // The second event reuses the same bundle, so it carries the name and category plus
            // the "Swipe up" action.
            bundle.putString("action", "Swipe up");
            this.mFirebaseAnalytics.logEvent("videoDetail", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the thumbnail is still requested when naming or logging
        // fails.
        this.glideManager.load(videoItem.getThumbnailUrl()).into(this.thumbnail);
    }
}
