/*
 * Builds the music screen in onCreateView: an add-music button and a horizontal list of nine
 * built-in tracks. Button clicks and row taps both go through the MusicListener field, which is
 * read at tap time, and each falls back to a try-again toast when no listener is set. Unlike the
 * filter list, a row tap reports only its position, so what a tap means depends on the order of
 * the rows.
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

import com.evtarex.videodownloader.videomaker.adapter.MusicListAdapter;
import com.evtarex.videodownloader.videomaker.model.ItemInfo;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

/**
 * The built-in tracks plus an "add music" control. A tapped row sends its position, which
 * TemplateEditorActivity.setMusicByIndex maps to a track file.
 */
public class MusicFragment extends Fragment {

    /**
     * Assigned in onCreateView before setupMusicList uses it.
     */
    RecyclerView recyclerView;
    /**
     * Null until setListener is called.
     */
    MusicListener listener;

    /**
     * Must be set before the user taps; otherwise taps only show a toast.
     */
    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_movie_music, container, false);
        recyclerView = view.findViewById(R.id.recyclerMusic);
        // The add-music button only calls onAddMusicClicked and carries no data.
        view.findViewById(R.id.addMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, so a listener set after onCreateView is still used.
                if (listener != null)
                    listener.onAddMusicClicked();
                else {
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

        setupMusicList();

        return view;
    }

    private void setupMusicList() {
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so row 0 is leftmost.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // The order must follow TemplateEditorActivity.setMusicByIndex: position n plays the track
        // named in row n.
        ArrayList<ItemInfo> list = new ArrayList<>();
        // Every row shares the same thumbnail, so only the label tells the tracks apart; row 0 is
        // "Love" and row 8 is "Happy".
        list.add(new ItemInfo(R.drawable.music_thumb, "Love"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Friend"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Christmas"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Positive"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Movie"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Beach"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Summer"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Travel"));
        list.add(new ItemInfo(R.drawable.music_thumb, "Happy"));

        // The adapter reports a position, not the ItemInfo: tapping "Christmas", the third add,
        // sends 2.
        MusicListAdapter adapter = new MusicListAdapter(list, getActivity(), new MusicListAdapter.OnMusicSelectedListener() {
            @Override
            public void onMusicSelected(int position) {
                if (listener != null)
                    listener.onMusicSelected(position);
                else {
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * onMusicSelected gets a 0-based index from 0 to 8 for the nine rows; onAddMusicClicked takes
     * no arguments.
     */
    public interface MusicListener {
        void onMusicSelected(int position);

        void onAddMusicClicked();
    }
}
