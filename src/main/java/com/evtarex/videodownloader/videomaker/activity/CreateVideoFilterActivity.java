/*
 * Shows the video filter layout with one back button that closes the screen through finish(). It
 * loads no data, starts no other activity and keeps no state.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import playit.videoplayer.musicplayer.R;

public class CreateVideoFilterActivity extends AppCompatActivity {

    private ImageView backButton;

    private void bindViews() {
        backButton = findViewById(R.id.back);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_video_filter);

        bindViews();
        setupListeners();
    }

}
