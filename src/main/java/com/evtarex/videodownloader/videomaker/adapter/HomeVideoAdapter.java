/*
 * Shows a list of VideoItem rows, each inflated from item_home with share, download and use-now
 * buttons. onCreateViewHolder builds a VideoViewHolder that looks up the three buttons once.
 * onBindViewHolder hands that holder the item at its position and the adapter's listener. Every
 * button tap goes to the one OnItemClickListener, which tells the buttons apart by the view passed
 * in.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.model.VideoItem;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.VideoViewHolder> {

    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes show up after a
     * notify call.
     */
    public ArrayList<VideoItem> videos;

    public OnItemClickListener listener;

    public HomeVideoAdapter(Activity activity, ArrayList<VideoItem> videos, OnItemClickListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // The position must be below videos.size(), which getItemCount reports to the
        // RecyclerView.
        final VideoItem videoItem = videos.get(position);
        holder.bind(position, videoItem, listener);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        // The row is inflated with no parent and so has no layout params; each row fills the
        // list's width and height.
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView downloadButton;
        private ImageView shareButton;
        private ImageView useNow;

        public VideoViewHolder(View view) {
            super(view);

            shareButton = view.findViewById(R.id.share);
            downloadButton = view.findViewById(R.id.download);
            useNow = view.findViewById(R.id.useNow);
        }

        /**
         * Listeners are set again on every bind, since a recycled holder would otherwise keep the
         * previous row's position and item. All three buttons report to the same callback with the
         * position as it was at bind time.
         */
        public void bind(int position, VideoItem item, OnItemClickListener listener) {
            downloadButton.setOnClickListener(view -> listener.onItemClick(position, item, view));
            shareButton.setOnClickListener(view -> listener.onItemClick(position, item, view));
            useNow.setOnClickListener(view -> listener.onItemClick(position, item, view));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoItem videoItem, View view);

    }
}
