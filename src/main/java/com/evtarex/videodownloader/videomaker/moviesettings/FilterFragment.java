/*
 * Builds a horizontal RecyclerView of ten filters in onCreateView and forwards the FilterItem the
 * adapter reports as selected to the FilterListener given through setListener. The list is rebuilt
 * on each onCreateView. The listener field is read on every tap, so a listener set after the view
 * exists is still used.
 */
package com.evtarex.videodownloader.videomaker.moviesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.adapter.FilterAdapter;
import com.evtarex.videodownloader.videomaker.model.FilterItem;
import com.evtarex.videodownloader.videomaker.model.FilterType;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

/**
 * A horizontal list of filters. The tapped FilterItem is passed on to the listener.
 */
public class FilterFragment extends Fragment {

    /**
     * Assigned in onCreateView just before setupFilterList runs, so setupFilterList must not be
     * called earlier.
     */
    RecyclerView recyclerView;
    /**
     * Null until setListener is called.
     */
    FilterListener listener;

    /**
     * Must be set before an item is tapped; otherwise taps only show a toast.
     */
    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_movie_filter, container, false);
        recyclerView = view.findViewById(R.id.recyclerFilter);

        setupFilterList();

        return view;
    }

    private void setupFilterList() {
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so the list order runs left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // "Normal" comes first: the adapter highlights position 0 at start, and the editor starts
        // with filterName "Normal".
        ArrayList<FilterItem> list = new ArrayList<>();
        list.add(new FilterItem(R.drawable.filter_normal, "Normal", FilterType.NONE));
        // Each FilterItem pairs a thumbnail, a label and a FilterType, and the listener receives
        // the whole item.
        list.add(new FilterItem(R.drawable.filter_cameo, "Cameo", FilterType.CAMEO));
        list.add(new FilterItem(R.drawable.filter_gray, "Gray", FilterType.GRAY));
        list.add(new FilterItem(R.drawable.filter_kuwahara, "Kuwahara", FilterType.KUWAHARA));
        list.add(new FilterItem(R.drawable.filter_snow, "Snow", FilterType.SNOW));
        list.add(new FilterItem(R.drawable.filter_lut1, "Lut 1", FilterType.LUT1));
        list.add(new FilterItem(R.drawable.filter_lut2, "Lut 2", FilterType.LUT2));
        list.add(new FilterItem(R.drawable.filter_lut3, "Lut 3", FilterType.LUT3));
        list.add(new FilterItem(R.drawable.filter_lut4, "Lut 4", FilterType.LUT4));
        list.add(new FilterItem(R.drawable.filter_lut5, "Lut 5", FilterType.LUT5));

        // The adapter hands back the FilterItem itself rather than a position, so reordering the
        // rows keeps each label tied to its own FilterType.
        FilterAdapter adapter = new FilterAdapter(list, getActivity(), new FilterAdapter.FilterSelectListener() {
            @Override
            public void onFilterSelected(FilterItem filterItem) {
                // Without a listener the selection is dropped and a retry toast is shown instead.
                if(listener != null)
                    listener.onFilterSelected(filterItem);
                else {
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Implemented by the host; it receives the full FilterItem chosen, such as the one built with
     * FilterType.GRAY for the "Gray" row.
     */
    public interface FilterListener {
        void onFilterSelected(FilterItem filterItem);
    }
}
