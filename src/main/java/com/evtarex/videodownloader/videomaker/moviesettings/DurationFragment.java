/*
 * Shows a radio group of durations and reports the chosen value to a listener set through
 * setListener. Each button maps to one fixed integer passed to onDurationChanged. With no listener
 * set, a selection only shows a retry toast.
 */
package com.evtarex.videodownloader.videomaker.moviesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import playit.videoplayer.musicplayer.R;

public class DurationFragment extends Fragment {

    DurationListener listener;

    public void setListener(DurationListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_movie_duration, container, false);
        RadioGroup group = view.findViewById(R.id.rdgDuration);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This callback fires only when the checked button changes, so tapping the button
                // that is already selected reports nothing.
                if(listener != null){
                    // For example, checking rd20 calls onDurationChanged(3000); an id outside
                    // these five cases reports nothing.
                    switch (checkedId){
                        case R.id.rd10:
                            listener.onDurationChanged(1000);
                            break;
                        case R.id.rd15:
                            listener.onDurationChanged(2000);
                            break;
                        case R.id.rd20:
                            listener.onDurationChanged(3000);
                            break;
                        case R.id.rd25:
                            listener.onDurationChanged(5000);
                            break;
                        case R.id.rd30:
                            listener.onDurationChanged(10000);
                            break;
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }


    public interface DurationListener {
        void onDurationChanged(int duration);
    }
}
