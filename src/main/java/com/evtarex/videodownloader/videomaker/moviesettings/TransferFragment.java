/*
 * Lists eight transition choices in a horizontal RecyclerView and forwards the one the user picks
 * to a TransferListener. setupTransferList builds ThemeItem entries, each pairing a drawable, a
 * label string and a b_2 value. The TransferAdapter callback passes the selected item on, or shows
 * a retry toast when no listener has been set through setListener.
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

import com.evtarex.videodownloader.videomaker.adapter.TransferAdapter;
import com.evtarex.videodownloader.videomaker.model.ThemeItem;

import java.util.ArrayList;

import f.j.a.b.b_2;
import playit.videoplayer.musicplayer.R;

public class TransferFragment extends Fragment {

    RecyclerView recyclerView;
    TransferListener listener;

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_movie_transfer, container, false);
        recyclerView = view.findViewById(R.id.recyclerTransfer);

        setupTransferList();

        return view;
    }

    private void setupTransferList() {
        // Declares that changes to the adapter's content do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // The order of these entries is the order in which they appear along the horizontal row.
        ArrayList<ThemeItem> list = new ArrayList<>();
        list.add(new ThemeItem(R.drawable.random_transfer, getString(R.string.str_random), b_2.RANDOM));
        list.add(new ThemeItem(R.drawable.gradient_transfer, getString(R.string.str_gradient), b_2.GRADIENT));
        list.add(new ThemeItem(R.drawable.window_transfer, getString(R.string.str_window), b_2.WINDOW));
        list.add(new ThemeItem(R.drawable.tranlastion_transfer, getString(R.string.str_tranlation), b_2.SCALE_TRANS));
        list.add(new ThemeItem(R.drawable.leftright_transfer, getString(R.string.str_leftright), b_2.HORIZONTAL_TRANS));
        list.add(new ThemeItem(R.drawable.up_down_transfer, getString(R.string.str_updown), b_2.VERTICAL_TRANS));
        list.add(new ThemeItem(R.drawable.thaw_transfer, getString(R.string.str_thaw), b_2.THAW));
        list.add(new ThemeItem(R.drawable.scale_transfer, getString(R.string.str_scale), b_2.SCALE));


        // The listener field is read at tap time, so setListener may be called after the view is
        // built and still take effect.
        TransferAdapter adapter = new TransferAdapter(list, getActivity(), new TransferAdapter.OnTransferSelectedListener() {
            @Override
            public void onTransferSelected(ThemeItem item) {
                if(listener != null)
                    listener.onTransferSelected(item);
                else {
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public interface TransferListener {
        void onTransferSelected(ThemeItem transfer);
    }
}
