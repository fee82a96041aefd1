/*
 * Shows a fixed number of image paths in a RecyclerView and reports taps on an image, with its
 * position, to a listener type declared in CreationActivity. The count is passed in separately
 * from the paths array and is what getItemCount returns, so binding indexes the array directly
 * with each position.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtarex.videodownloader.videomaker.activity.CreationActivity;

import playit.videoplayer.musicplayer.R;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    CreationActivity.ImageItemClickListener listener;
    Context context;
    String[] paths;
    /**
     * Must not exceed paths.length; position itemCount-1 is read from the array, and a larger
     * count throws ArrayIndexOutOfBoundsException at bind.
     */
    int itemCount = 0;

    public ImageListAdapter(Context context, int itemCount, String[] paths, CreationActivity.ImageItemClickListener listener) {
        this.context = context;
        this.itemCount = itemCount;
        this.paths = paths;
        this.listener = listener;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.gallery);
        }
    }

    private void onItemClick(int position, View view) {
        this.listener.onItemClick(view, position);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String path = this.paths[position];
        // Local file URIs are loaded as Uri, anything else as a plain string
        if (this.paths[position].contains("file:///")) {
            Glide.with(this.context).load(Uri.parse(this.paths[position])).into(holder.imageView);
        } else {
            Glide.with(this.context).load(this.paths[position]).into(holder.imageView);
        }
        // The bound position is captured, so each bind sets a fresh listener for the row's current
        // item.
        holder.imageView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which must contain the gallery image view.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list_, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }
}
