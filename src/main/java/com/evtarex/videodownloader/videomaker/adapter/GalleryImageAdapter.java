/*
 * Shows image files from a path array as thumbnails. A tap is forwarded to a
 * CreationActivity.ImageItemClickListener along with the tapped view and the row position.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtarex.videodownloader.videomaker.activity.CreationActivity;

import java.io.File;

import playit.videoplayer.musicplayer.R;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.GalleryViewHolder> {
    CreationActivity.ImageItemClickListener imageItemClickListener;
    Context context;
    String[] paths;

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryImage;

        public GalleryViewHolder(View view) {
            super(view);
            this.galleryImage = view.findViewById(R.id.gallery);
        }
    }

    public GalleryImageAdapter(Context context, int itemCount, String[] paths, CreationActivity.ImageItemClickListener imageItemClickListener) {
        this.context = context;
        this.paths = paths;
        this.imageItemClickListener = imageItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at four, independent of the constructor's itemCount and of
        // paths.length.
        return 4;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(GalleryViewHolder galleryViewHolder, final int position) {
        // If paths has fewer than four entries or a slot is null, the failure is caught and logged
        // and that image stays unloaded. The click listener below is still attached.
        try {
            Glide.with(this.context).load(new File(this.paths[position])).into(galleryViewHolder.galleryImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        galleryViewHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryImageAdapter.this.onItemClicked(position, view);
            }
        });
    }

    private void onItemClicked(int i, View view) {
        // The listener is called without a null check, so one must be passed to the constructor.
        this.imageItemClickListener.onItemClick(view, i);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GalleryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_, viewGroup, false));
    }
}
