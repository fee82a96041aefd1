/*
 * Shows ThemeItem entries as circular images with labels, highlighting the row at selectedPosition
 * with a thicker coloured border and coloured text. A row tap passes the tapped ThemeItem to the
 * OnTransferSelectedListener, stores its position as the new selection and redraws all rows. Each
 * item's getId is passed to setImageResource, so it must be a drawable resource id, and getName
 * supplies the label.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.model.ThemeItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.TransferViewHolder> {

    ArrayList<ThemeItem> transfers;
    /**
     * Starts at 1, so the second item is highlighted before any tap; with a single item none is.
     */
    int selectedPosition=1;
    Context context;
    OnTransferSelectedListener listener;

    public interface OnTransferSelectedListener{
        void onTransferSelected(ThemeItem item);
    }

    public TransferAdapter(ArrayList<ThemeItem> transfers, Context context, OnTransferSelectedListener listener) {
        this.transfers = transfers;
        this.context = context;
        this.listener=listener;
    }

    @NonNull
    @Override
    public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_transfer,parent,false);
        return  new TransferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferAdapter.TransferViewHolder holder, int position) {

        // Selected rows get border width 4 and selected_border for border and label; every other
        // row gets width 2, a black border and an un_selected_white label. Both branches set every
        // property, so a recycled view never keeps the other state's look.
        if (selectedPosition == position) {
            holder.circleImage.setImageResource(transfers.get(position).getId());
            holder.circleImage.setBorderWidth(4);
            holder.circleImage.setBorderColor(context.getResources().getColor(R.color.selected_border));
           holder.labelView.setText(transfers.get(position).getName());
           holder.labelView.setTextColor(context.getResources().getColor(R.color.selected_border));
            return;
        }

        holder.circleImage.setImageResource(transfers.get(position).getId());
        holder.circleImage.setBorderWidth(2);
        holder.circleImage.setBorderColor(context.getResources().getColor(android.R.color.black));
        holder.labelView.setText(transfers.get(position).getName());
        holder.labelView.setTextColor(context.getResources().getColor(R.color.un_selected_white));

    }

    @Override
    public int getItemCount() {
        return transfers.size();
    }

    public class TransferViewHolder extends RecyclerView.ViewHolder{
        CircleImageView circleImage;
        TextView labelView;

        public TransferViewHolder(@NonNull View itemView) {
            super(itemView);

            circleImage = itemView.findViewById(R.id.transfer_img);
            labelView = itemView.findViewById(R.id.transfer_txt);

            // The listener is set once per holder, so it reads the holder's current position at
            // tap time rather than a position captured at bind.
            itemView.setOnClickListener((v)->{
                onItemClick(v);
            });
        }

        private void onItemClick(View v){
            // Clicks whose position is unknown (NO_POSITION, from a refresh until the next layout)
            // or at or past the end of the list are ignored.
            if(getAbsoluteAdapterPosition()!=RecyclerView.NO_POSITION && getAbsoluteAdapterPosition()<transfers.size()){
                // The listener gets the item before selectedPosition changes, so during that call
                // the old row is still the selected one.
                listener.onTransferSelected(transfers.get(getAbsoluteAdapterPosition()));
                selectedPosition = getAbsoluteAdapterPosition();
                // Rebinds all rows so both the old and the new selection change appearance.
                notifyDataSetChanged();
            }
        }
    }
}
