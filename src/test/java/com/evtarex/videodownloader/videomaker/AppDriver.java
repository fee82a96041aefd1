package com.evtarex.videodownloader.videomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtarex.videodownloader.videomaker.activity.MainActivity;
import com.evtarex.videodownloader.videomaker.activity.SplashActivity;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import playit.videoplayer.musicplayer.R;

/** Drives the app as a person would, against the content-server stand-in on this machine. */
public final class AppDriver {

    private static ContentServer server;

    private AppDriver() {
    }

    /** Starts the content server once and points ApiClient's setting at it. */
    public static void useContentServer() throws IOException {
        if (server == null) {
            server = new ContentServer(new File("stubs/contentserver"), 0).start();
        }
        System.setProperty("videomaker.api.url", server.baseUrl());
    }

    /** A provider a test puts in place of the host's; it answers only what the test overrides. */
    public abstract static class HostProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper (moving its clock on) until the condition holds; HTTP answers arrive meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What a device does when it starts the app: the manifest's library providers (Picasso's context). */
    public static void installProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "playit.videoplayer.musicplayer.com.squareup.picasso");
    }

    /** The splash from the launcher: waits for its start button, taps it and opens the main screen. */
    public static MainActivity startFromLauncher(List<String> screens) {
        installProviders();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View start = splash.findViewById(R.id.llClick);
        waitUntil("the start button", start::isShown);
        screens.add("Splash: " + visibleTexts(splash));
        start.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        screens.add("Main: " + visibleTexts(main));
        return main;
    }

    /** The texts a person can read on the activity's screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
