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

/**
 * Shows one page in a web view, with the address and title taken from the "link" and "title"
 * extras when present, else the fixed defaults.
 */
public class WebViewActivity extends AppCompatActivity implements AdvancedWebView.d {
    private ProgressBar progressBar;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void I(int i, String str, String str2) {
        // 8 is View.GONE.
        this.progressBar.setVisibility(8);
    }

    @Override
    public void O(String str) {
    }

    @Override
    public void P(String str) {
        this.progressBar.setVisibility(8);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        ImageView imageView = (ImageView) findViewById(R.id.homeButton);
        TextView titleTextView = (TextView) findViewById(R.id.appTitle);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        AdvancedWebView webView = (AdvancedWebView) findViewById(R.id.webview);
        webView.k(this, this);
        webView.setMixedContentAllowed(false);
        String url = "https://socialboost.example/";
        if (getIntent().hasExtra("link")) {
            // A present extra wins over the default even if its value is empty.
            url = getIntent().getStringExtra("link");
        }
        String title = "SocialBoost.example";
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        titleTextView.setText(title);
        webView.loadUrl(url);
        imageView.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void w(String str, Bitmap bitmap) {
        // 0 is View.VISIBLE.
        this.progressBar.setVisibility(0);
    }

    @Override
    public void z(String str, String str2, String str3, long j, String str4, String str5) {
        // The toast text depends only on the boolean from AdvancedWebView.b; 1 is
        // Toast.LENGTH_LONG.
        if (AdvancedWebView.b(this, str, str2)) {
            Toast.makeText(getApplicationContext(), "downloaded successfully ", 1).show();
        } else {
            Toast.makeText(getApplicationContext(), "download couldn't be handled because user has disabled download manager app on the device", 1).show();
        }
    }
}
