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

/**
 * Single view type; every row is a VideoListViewHolder bound with the shared Glide manager,
 * category and context.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String category;
    private Context context;
    private RequestManager glideManager;
    private ArrayList<VideoItem> videos;

    public VideoListAdapter(ArrayList<VideoItem> arrayList, RequestManager requestManager, String str, Context context2) {
        this.videos = arrayList;
        this.glideManager = requestManager;
        this.category = str;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds only because onCreateViewHolder always returns VideoListViewHolder.
        VideoListViewHolder videoListViewHolder = (VideoListViewHolder) viewHolder;
        videoListViewHolder.bindVideo(this.videos.get(i), this.glideManager, this.category, this.context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VideoListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_video_list_item, viewGroup, false));
    }
}
