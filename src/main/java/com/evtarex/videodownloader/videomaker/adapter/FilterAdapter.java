/*
 * Lists FilterItem entries as tappable thumbnails and keeps exactly one highlighted. The index in
 * selectedPosition decides which row onBindViewHolder draws with the bordered, white-text style. A
 * tap in a FilterViewHolder does three things in order: it reports the chosen FilterItem to the
 * optional FilterSelectListener, moves selectedPosition, and redraws the whole list so the old
 * highlight is cleared.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtarex.videodownloader.videomaker.model.FilterItem;
import com.evtarex.videodownloader.videomaker.view.RoundRectView;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    Context context;
    ArrayList<FilterItem> filters;
    FilterSelectListener listener;
    /**
     * Starts at 0, so the first filter shows as selected before any tap.
     */
    int selectedPosition = 0;

    public interface FilterSelectListener {
        void onFilterSelected(FilterItem filterItem);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        RoundRectView filterContainer;
        ImageView filterImage;
        TextView filterText;

        public FilterViewHolder(View view) {
            super(view);
            this.filterContainer = view.findViewById(R.id.filterContainer);
            this.filterImage = view.findViewById(R.id.filter_img);
            this.filterText = view.findViewById(R.id.filter_txt);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 while the adapter is being updated, so both
                    // bounds are checked before indexing filters.
                    if (FilterAdapter.this.filters.size() > FilterViewHolder.this.getAdapterPosition() && FilterViewHolder.this.getAdapterPosition() >= 0) {
                        // The listener is optional; with a null one the highlight still moves.
                        if (FilterAdapter.this.listener != null) {
                            FilterAdapter.this.listener.onFilterSelected(FilterAdapter.this.filters.get(FilterViewHolder.this.getAdapterPosition()));
                        }
                        FilterAdapter.this.selectedPosition = FilterViewHolder.this.getAdapterPosition();
                        // A full redraw is needed because two rows change: the one losing the
                        // highlight and the one gaining it.
                        FilterAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public FilterAdapter(ArrayList<FilterItem> filters, Context context, FilterSelectListener filterSelectListener) {
        this.filters = filters;
        this.context = context;
        this.listener = filterSelectListener;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, int position) {
        // Both branches set the image, border width, border color, text and text color, because a
        // recycled holder would otherwise keep the previous row's styling.
        if (this.selectedPosition == position) {
            // thumbnail(0.1f) shows a tenth-size version of the image until the full one has
            // loaded.
            Glide.with(this.context).load(this.filters.get(position).getFilterId()).thumbnail(0.1f).into(filterViewHolder.filterImage);
            filterViewHolder.filterContainer.setBorderWidth(this.context.getResources().getDimension(R.dimen.border_width));
            filterViewHolder.filterContainer.setBorderColor(this.context.getResources().getColor(R.color.selected_border));
            filterViewHolder.filterText.setText(this.filters.get(position).getFilterName());
            filterViewHolder.filterText.setTextColor(this.context.getResources().getColor(R.color.white));
            return;
        }
        Glide.with(this.context).load(this.filters.get(position).getFilterId()).thumbnail(0.1f).into(filterViewHolder.filterImage);
        filterViewHolder.filterContainer.setBorderWidth(0.0f);
        filterViewHolder.filterContainer.setBorderColor(this.context.getResources().getColor(R.color.editor_text_color_2));
        filterViewHolder.filterText.setText(this.filters.get(position).getFilterName());
        filterViewHolder.filterText.setTextColor(this.context.getResources().getColor(R.color.un_selected_white));
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false));
    }
}
