/*
 * Displays the fixed activity_final layout; it wires no listeners and keeps no state.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import playit.videoplayer.musicplayer.R;

public class FinalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
    }

}
