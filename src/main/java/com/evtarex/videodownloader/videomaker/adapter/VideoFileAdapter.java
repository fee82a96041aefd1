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

/**
 * Lists saved status files; the row layout is chosen by the caller through layoutId, and it must
 * contain all four views the holder looks up.
 */
public class VideoFileAdapter extends RecyclerView.Adapter<VideoFileAdapter.FileViewHolder> {
    private Activity activity;
    private ItemClickListener itemClickListener;
    private ArrayList<RecentItem> files;
    private Integer layoutId;

    public interface ItemClickListener {
        void onItemClick(int i, RecentItem recentItem);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgView;
        private ImageView playButton;
        private TextView tvFileName;
        private TextView tvFileTime;

        public FileViewHolder(View view) {
            super(view);
            this.imgView = (ImageView) view.findViewById(R.id.iv_image);
            this.playButton = (ImageView) view.findViewById(R.id.iv_play);
            this.tvFileName = (TextView) view.findViewById(R.id.file_name);
            this.tvFileTime = (TextView) view.findViewById(R.id.timestamp);
        }
    }

    public VideoFileAdapter(Activity activity2, ArrayList<RecentItem> arrayList, ItemClickListener itemClickListener2, Integer num) {
        this.activity = activity2;
        this.itemClickListener = itemClickListener2;
        this.files = arrayList;
        this.layoutId = num;
        String folder = StorageUtils.getWhatsappStatusDirectory(activity2) + "/";
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        ArrayList<RecentItem> arrayList = this.files;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder fileViewHolder, final int i) {
        String substring;
        File file = new File(this.files.get(i).getPath());
        // Names longer than 9 characters keep only their last 9. For example, "clip_123456.mp4"
        // shows as "status_23456.mp4"; shorter titles are used whole.
        if (this.files.get(i).getTitle().length() >= 9) {
            substring = this.files.get(i).getTitle().substring(this.files.get(i).getTitle().length() - 9);
        } else {
            substring = this.files.get(i).getTitle();
        }
        fileViewHolder.tvFileName.setText("status_" + substring);
        // File.lastModified returns 0 for a missing file, so such rows show the epoch date.
        Date date = new Date(file.lastModified());
        // HH is a 24-hour clock, shown alongside an AM/PM marker; English locale keeps month names
        // fixed regardless of device language.
        fileViewHolder.tvFileTime.setText(new SimpleDateFormat("dd-MMM-yyyy HH:mm aa", Locale.ENGLISH).format(date));
        // The match is case-sensitive: only paths ending in lowercase ".mp4" get the play icon (0
        // is VISIBLE, 8 is GONE).
        if (file.getAbsolutePath().endsWith(".mp4")) {
            fileViewHolder.playButton.setVisibility(0);
        } else {
            fileViewHolder.playButton.setVisibility(8);
        }
        Glide.with(this.activity).load(this.files.get(i).getPath()).into(fileViewHolder.imgView);
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoFileAdapter.this.onItemClicked(i, view);
            }
        });
    }

    /**
     * The position is the one captured at bind time, passed along with its item.
     */
    private void onItemClicked(int i, View view) {
        this.itemClickListener.onItemClick(i, this.files.get(i));
    }

    @Override
    @NonNull
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FileViewHolder(LayoutInflater.from(this.activity).inflate(this.layoutId.intValue(), viewGroup, false));
    }
}
