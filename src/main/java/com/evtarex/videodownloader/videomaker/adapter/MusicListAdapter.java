/*
 * Lists music ItemInfo entries, each with a name, a centre-cropped Glide thumbnail and a check
 * mark, where only the row at selectedPosition shows the checked icon. A row tap first tells the
 * OnMusicSelectedListener the position, then makes that row the selected one and redraws every row
 * so the old check mark clears. setSelectedPosition changes the mark without a redraw, so the
 * caller must refresh the list afterwards.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evtarex.videodownloader.videomaker.model.ItemInfo;
import com.evtarex.videodownloader.videomaker.view.SquareImageView;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    ArrayList<ItemInfo> musicItems;
    Context context;
    /**
     * -1 would mean no row is checked, but the constructor sets 0, so the first row starts
     * checked.
     */
    int selectedPosition= -1;
    OnMusicSelectedListener listener;

    public interface OnMusicSelectedListener {
        void onMusicSelected(int position);
    }

    public MusicListAdapter(ArrayList<ItemInfo> musicItems, Context context,OnMusicSelectedListener listener) {
        this.musicItems = musicItems;
        this.context = context;
        this.listener=listener;
        selectedPosition =0;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_music,parent,false);
        return  new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.MusicViewHolder holder, int position) {

        // Both branches bind the same name and thumbnail; only the check icon differs, and the
        // early return keeps the unchecked icon from overwriting it.
        if (selectedPosition == position) {
            holder.nameView.setText(musicItems.get(position).getName());
            Glide.with(context).load(musicItems.get(position).getId()).apply(new RequestOptions().centerCrop()).into(holder.thumbView);
            holder.checkView.setImageResource(R.drawable.ic_music_check_shape);
            return;
        }

        holder.nameView.setText(musicItems.get(position).getName());
        Glide.with(context).load(musicItems.get(position).getId()).apply(new RequestOptions().centerCrop()).into(holder.thumbView);
        holder.checkView.setImageResource(R.drawable.ic_music_uncheck_shape);

    }

    public void setSelectedPosition(int position){
        // Takes effect only at the next bind, since no notify call is made here.
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder{

        SquareImageView thumbView;
        SquareImageView checkView;
        TextView nameView;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.imgMusic);
            checkView = itemView.findViewById(R.id.imgUnChecked);
            nameView = itemView.findViewById(R.id.nameMusic);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be NO_POSITION (-1) during a refresh; the listener
                    // then gets -1 and no row is checked afterwards.
                    listener.onMusicSelected(getAdapterPosition());
                    selectedPosition = getAdapterPosition();
                    // A full refresh is used because both the previously checked row and the new
                    // one must be rebound.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
