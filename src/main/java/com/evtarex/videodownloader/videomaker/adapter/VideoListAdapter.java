/*
 * Binds a list of VideoItem entries to VideoListViewHolder rows. Each row is given the shared
 * Glide RequestManager, the category string and the context, and the holder does the actual
 * binding.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.evtarex.videodownloader.videomaker.model.VideoItem;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String category;
    private Context context;
    private RequestManager glideManager;
    private ArrayList<VideoItem> videos;

    public VideoListAdapter(ArrayList<VideoItem> videos, RequestManager glideManager, String category, Context context) {
        this.videos = videos;
        this.glideManager = glideManager;
        this.category = category;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always holds because onCreateViewHolder creates only VideoListViewHolder
        // instances.
        VideoListViewHolder videoListViewHolder = (VideoListViewHolder) viewHolder;
        videoListViewHolder.bindVideo(this.videos.get(position), this.glideManager, this.category, this.context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list_item, parent, false));
    }
}
