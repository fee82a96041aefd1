/*
 * Lists RecentItem entries in a RecyclerView using a row layout chosen by the caller, showing each
 * item's title and a Glide-loaded preview of its path, with a play icon only for .mp4 paths. A row
 * tap goes through onFileClick to the OnFileClickListener together with the item. The adapter
 * keeps the caller's list itself, so the count and rows follow whatever that list holds when it
 * binds.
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

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private OnFileClickListener listener;
    private Activity activity;
    private ArrayList<RecentItem> files;
    /**
     * Inflated for every row; the layout must contain views with ids iv_image, iv_play and
     * file_name, which FileViewHolder looks up.
     */
    private Integer layoutId;

    public FileListAdapter(final Activity activity, final ArrayList<RecentItem> files, OnFileClickListener listener, Integer layoutId) {
        this.activity=activity;
        this.listener=listener;
        this.files=files;
        this.layoutId=layoutId;

        String parentPath = StorageUtils.getWhatsappStatusDirectory(activity)+"/";
    }

    public interface OnFileClickListener{
        void onFileSelected(int position, RecentItem recentItem);
    }

    /**
     * position is the one captured when the row was bound, while the item is read at the holder's
     * current position; both agree unless the list moved after binding.
     */
    private void onFileClick(int position, final FileViewHolder fileViewHolder,View view){
        listener.onFileSelected(position, files.get(fileViewHolder.getAbsoluteAdapterPosition()));
    }

    @Override
    public void onBindViewHolder(@NonNull final FileViewHolder fileViewHolder, final int position) {

        // Each lookup uses the holder's absolute position rather than the position argument. The
        // .mp4 test below is case-sensitive, so a path ending in .MP4 shows no play icon.
        fileViewHolder.nameView.setText(files.get(fileViewHolder.getAbsoluteAdapterPosition()).getTitle());

        // Only videos show the play icon
        if(files.get(fileViewHolder.getAbsoluteAdapterPosition()).getPath().endsWith(".mp4"))
            fileViewHolder.playIcon.setVisibility(View.VISIBLE);
        else
            fileViewHolder.playIcon.setVisibility(View.GONE);
        // Glide is given the path string as it stands, for videos and images alike.
        Glide.with(activity).load(files.get(fileViewHolder.getAbsoluteAdapterPosition()).getPath()).into(fileViewHolder.imageView);

        // The listener is replaced at each bind, so a recycled row reports its newest item.
        fileViewHolder.itemView.setOnClickListener((v) -> {
            onFileClick(position, fileViewHolder,v);
        });

    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Zero items gives an empty list; the list itself must not be null.
        return files.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private ImageView playIcon;
        private TextView nameView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            playIcon = itemView.findViewById(R.id.iv_play);
            nameView = itemView.findViewById(R.id.file_name);

        }
    }

}
