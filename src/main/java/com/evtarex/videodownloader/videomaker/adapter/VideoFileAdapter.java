/*
 * Lists RecentItem files, inflating whatever layout id the caller passes. Each row gets a
 * shortened name, the last-modified time, a thumbnail and, for MP4 files, a play marker. A tap
 * goes to the ItemClickListener with the row's position and the item currently at that position.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtarex.videodownloader.videomaker.model.RecentItem;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import playit.videoplayer.musicplayer.R;

public class VideoFileAdapter extends RecyclerView.Adapter<VideoFileAdapter.FileViewHolder> {
    private Activity activity;
    private ItemClickListener itemClickListener;
    private ArrayList<RecentItem> files;
    private Integer layoutId;

    public interface ItemClickListener {
        void onItemClick(int position, RecentItem recentItem);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgView;
        private ImageView playButton;
        private TextView tvFileName;
        private TextView tvFileTime;

        public FileViewHolder(View view) {
            super(view);
            this.imgView = view.findViewById(R.id.iv_image);
            this.playButton = view.findViewById(R.id.iv_play);
            this.tvFileName = view.findViewById(R.id.file_name);
            this.tvFileTime = view.findViewById(R.id.timestamp);
        }
    }

    public VideoFileAdapter(Activity activity, ArrayList<RecentItem> files, ItemClickListener itemClickListener, Integer layoutId) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.files = files;
        this.layoutId = layoutId;
        String folder = StorageUtils.getWhatsappStatusDirectory(activity) + "/";
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return this.files == null ? 0 : this.files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder fileViewHolder, final int position) {
        String shortTitle;
        File file = new File(this.files.get(position).getPath());
        // Titles of nine or more characters keep only their last nine: "abcdefghijkl" becomes
        // "defghijkl" and is shown as "status_defghijkl".
        if (this.files.get(position).getTitle().length() >= 9) {
            shortTitle = this.files.get(position).getTitle().substring(this.files.get(position).getTitle().length() - 9);
        } else {
            shortTitle = this.files.get(position).getTitle();
        }
        fileViewHolder.tvFileName.setText("status_" + shortTitle);
        // File.lastModified returns 0 for a missing file, which shows as the start of the epoch.
        Date date = new Date(file.lastModified());
        // HH gives a 24-hour clock, printed next to the AM/PM marker from aa. Locale.ENGLISH keeps
        // the month abbreviations in English.
        fileViewHolder.tvFileTime.setText(new SimpleDateFormat("dd-MMM-yyyy HH:mm aa", Locale.ENGLISH).format(date));
        // The match is case-sensitive: only paths ending in lowercase ".mp4" get the play icon.
        if (file.getAbsolutePath().endsWith(".mp4")) {
            fileViewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            fileViewHolder.playButton.setVisibility(View.GONE);
        }
        Glide.with(this.activity).load(this.files.get(position).getPath()).into(fileViewHolder.imgView);
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoFileAdapter.this.onItemClicked(position, view);
            }
        });
    }

    private void onItemClicked(int position, View view) {
        // The listener is called without a null check and receives whichever item sits at this
        // position when the tap happens.
        this.itemClickListener.onItemClick(position, this.files.get(position));
    }

    @Override
    @NonNull
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates the caller-chosen layout with the activity's inflater. That layout must contain
        // the four ids the holder looks up, or the setText and setVisibility calls in binding fail
        // on null views.
        return new FileViewHolder(LayoutInflater.from(this.activity).inflate(this.layoutId, viewGroup, false));
    }
}
