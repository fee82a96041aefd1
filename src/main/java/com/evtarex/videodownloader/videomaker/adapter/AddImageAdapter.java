/*
 * Shows picked image paths in a RecyclerView grid, with an extra add-button cell at position 0
 * while fewer than maxImages paths are held. setPaths replaces the list and recomputes
 * showAddButton, and binding, view typing and clicks all read positions with that one-cell offset
 * in mind. Taps go to the ItemCheckListener as the raw adapter position plus the flag, so the
 * listener must apply the offset itself.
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
import com.evtarex.videodownloader.videomaker.listener.ItemCheckListener;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.PickerViewHolder> {

    /**
     * Holds its own copy of the entries; setPaths clears and refills it, so later changes to the
     * caller's list are not seen here.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final Context context;
    private final ItemCheckListener callback;
    private boolean showAddButton = true;
    private int maxImages = 30;

    public class PickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView imageView;

        public PickerViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            this.imageView = itemView.findViewById(com.applovin.sdk.R.id.image);
        }

        @Override
        public void onClick(View v) {
            int position = getAbsoluteAdapterPosition();
            // The position passed on still counts the add cell; the flag tells the listener
            // whether to subtract one before indexing the paths.
            callback.onItemChecked(position, showAddButton);

        }
    }

    public AddImageAdapter(Context context, ItemCheckListener callback){

        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        // The first cell is the add button while more images may be added
        if(position == 0 & showAddButton){
            return;
        }
        // Removes the add cell's offset: with the button shown, position 3 binds paths.get(2);
        // without it, position 3 binds paths.get(3).
        position = showAddButton ? position - 1 : position;
        Glide.with(context).load(Uri.parse(paths.get(position))).into(holder.imageView);
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a picked image and type 1 is the add button, matching what getItemViewType
        // returns.
        if (viewType == 0){
            return new PickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image,parent,false));
        }
        else {
            return new PickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_btn,parent,false));
        }

    }

    public void setPaths(ArrayList<String> paths){
        this.paths.clear();
        this.paths.addAll(paths);
        // At exactly maxImages paths the button goes away: 29 paths give 30 cells with an add
        // cell, and 30 paths give 30 cells without one.
        showAddButton = this.paths.size() < maxImages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Uses the same test as showAddButton after setPaths, so the extra cell counted here is
        // the add cell bound at position 0.
        return paths.size()<maxImages ? paths.size()+1 : paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 & showAddButton ? 1 : 0;
    }
}
