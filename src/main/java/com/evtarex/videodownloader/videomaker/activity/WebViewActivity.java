package com.evtarex.videodownloader.videomaker.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

import playit.videoplayer.musicplayer.R;

public class WebViewActivity extends AppCompatActivity implements AdvancedWebView.d {
    private ProgressBar progressBar;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void I(int errorCode, String description, String failingUrl) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void O(String url) {
    }

    @Override
    public void P(String url) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        ImageView homeButton = findViewById(R.id.homeButton);
        TextView titleTextView = findViewById(R.id.appTitle);
        this.progressBar = findViewById(R.id.progress);
        AdvancedWebView webView = findViewById(R.id.webview);
        webView.k(this, this);
        // With mixed content disallowed, a secure page does not load insecure subresources.
        webView.setMixedContentAllowed(false);
        String url = "https://socialboost.example/";
        // hasExtra only checks that the key exists, so a "link" extra that is not a String makes
        // getStringExtra return null for the url.
        if (getIntent().hasExtra("link")) {
            url = getIntent().getStringExtra("link");
        }
        String title = "SocialBoost.example";
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        titleTextView.setText(title);
        webView.loadUrl(url);
        // The home button behaves like back and closes this activity through the normal back
        // handling.
        homeButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void w(String url, Bitmap favicon) {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void z(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // The toast text depends only on the boolean from AdvancedWebView.b.
        if (AdvancedWebView.b(this, url, suggestedFilename)) {
            Toast.makeText(getApplicationContext(), "downloaded successfully ", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "download couldn't be handled because user has disabled download manager app on the device", Toast.LENGTH_LONG).show();
        }
    }
}
