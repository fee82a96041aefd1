/*
 * Offers five ratio buttons, reports a fixed integer code for the tapped one to a listener, and
 * marks the choice by showing only its matching border frame. updateBorderVisibility takes an
 * index into the five borders in field order, and onClick pairs each button with a code and an
 * index. The square border is shown when the view is built, without any call to the listener.
 */
package com.evtarex.videodownloader.videomaker.moviesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import playit.videoplayer.musicplayer.R;

public class RatioFragment extends Fragment implements View.OnClickListener{

    private FrameLayout border1, border2, border3, border4, border5;
    private RatioListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_movie_ratio, container, false);
        view.findViewById(R.id.btn_square).setOnClickListener(this);
        view.findViewById(R.id.btn34).setOnClickListener(this);
        view.findViewById(R.id.btn43).setOnClickListener(this);
        view.findViewById(R.id.btn169).setOnClickListener(this);
        view.findViewById(R.id.btn916).setOnClickListener(this);

        border1 = view.findViewById(R.id.border_1);
        border2 = view.findViewById(R.id.border_2);
        border3 = view.findViewById(R.id.border_3);
        border4 = view.findViewById(R.id.border_4);
        border5 = view.findViewById(R.id.border_5);

       // Index 0 is border1, the square button's border, so the view opens with square marked.
       updateBorderVisibility(0);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap only shows a toast and the marked border stays as it was.
        if(listener != null) {
            // For example, tapping btn916 sends 916 and shows border2 (index 1), while btn169
            // sends 169 and shows border3 (index 2).
            switch (v.getId()) {
                case R.id.btn_square:
                    listener.onRatioSelected(11);
                    updateBorderVisibility(0);
                    break;
                case R.id.btn169:
                    listener.onRatioSelected(169);
                    updateBorderVisibility(2);
                    break;
                case R.id.btn34:
                    listener.onRatioSelected(34);
                    updateBorderVisibility(3);
                    break;
                case R.id.btn43:
                    listener.onRatioSelected(43);
                    updateBorderVisibility(4);
                    break;
                case R.id.btn916:
                    listener.onRatioSelected(916);
                    updateBorderVisibility(1);
                    break;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    public void setListener(RatioListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the border at selectedIndex and hides the other four; an index outside 0 to 4 hides
     * all five. onCreateView must have set the border fields before this runs.
     */
    private void updateBorderVisibility(int selectedIndex) {
        FrameLayout[] borders = {border1, border2, border3, border4, border5};

        for (int i = 0; i < borders.length; i++) {
            borders[i].setVisibility(i == selectedIndex ? View.VISIBLE : View.GONE);
        }
    }

    public interface RatioListener {
        void onRatioSelected(int ratio);
    }
}
