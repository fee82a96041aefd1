/*
 * Sets up process-wide state when the app starts. MultiDex is installed before anything else runs,
 * then Firebase is initialised, then a background thread applies remote-config settings and
 * defaults and starts a fetch. The fetch callback copies three remote values into static AppUtils
 * fields only when the fetch succeeded, but it builds the shared ExoPlayer cache objects either
 * way. Those objects live in static fields so one SimpleCache can serve the whole process, and
 * each is created only while its field is still null. Preferences are initialised on the main
 * thread without waiting for the config thread.
 */
package com.evtarex.videodownloader.videomaker;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.k;
import com.google.firebase.remoteconfig.p;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.evtarex.videodownloader.videomaker.util.PreferencesHolder;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.File;

import playit.videoplayer.musicplayer.R;

public class MyApplication extends Application {

    /**
     * Single cache over getCacheDir(). It stays null until the first remote-config completion
     * callback runs, so code reading it earlier sees null.
     */
    public static SimpleCache cache;
    /**
     * Byte limit given to the LRU evictor: 90L * 1024 * 1024 = 94,371,840 bytes.
     */
    public static Long maxCacheBytes = 90L * 1024 * 1024; // 90 MB
    public static LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public static com.google.android.exoplayer2.database.ExoDatabaseProvider databaseProvider = null;
    public static boolean initialized;

    /**
     * Assigned on the background thread in initRemoteConfig and read again inside onConfigFetched.
     */
    public k remoteConfig;

    /**
     * Deletes a plain file, or a directory depth first, because a directory must be empty before
     * it can be deleted. It stops at the first child that fails and returns false. It also returns
     * false for null or for a path that is neither a file nor a directory, such as one that does
     * not exist.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        boolean isSuccess = true;
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (final File child : fileOrDirectory.listFiles()) {
                isSuccess = deleteRecursive(child);
                if (!isSuccess) return isSuccess;
            }
            return fileOrDirectory.delete();
        }
        else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        else {
            return false;
        }
    }

    /**
     * Wipes the whole app cache directory, which is also the folder the SimpleCache is built on,
     * and swallows any exception. It then asks the VM to run finalizers and collect garbage.
     */
    public void clearCache() {
        try {
            deleteRecursive(this.getCacheDir());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Runs on the thread started in onCreate. The settings builder receives 0L, the settings and
     * the XML defaults are applied, and onConfigFetched is attached to the Task returned by c(). A
     * completion listener fires on both success and failure.
     */
    public void initRemoteConfig() {
        remoteConfig = k.e();

        //cache time
        p.b settingsBuilder = new p.b();
        settingsBuilder.d(0L);
        p configSettings = settingsBuilder.c();
        remoteConfig.s(configSettings);

        //local defaults
        remoteConfig.t(R.xml.remote_config_defaults);

        remoteConfig.c().addOnCompleteListener(this::onConfigFetched);
    }

    /**
     * On failure the AppUtils fields keep whatever values they already had. In both cases the
     * method goes on to create the cache objects.
     */
    public void onConfigFetched(Task task) {
        if(task.isSuccessful()){
            long VERSION_CONFIG = remoteConfig.g("SHOW_AD_TILL_VERSION");
            long MAX_SPLASH_TIME = remoteConfig.g("SPLASH_TIMER");
            boolean isSplashAdEnabled = remoteConfig.d("SPLASH_AD_ENABLED");

            String configVersion = "setupFirebaseConfig: SHOW_AD_TILL_VERSION = " + VERSION_CONFIG;
            String configTimer = "setupFirebaseConfig: SPLASH_TIMER = " + MAX_SPLASH_TIME;
            String configAd = "setupFirebaseConfig: SPLASH_AD_ENABLED = " + isSplashAdEnabled;

            // True when the remote limit is at least 76: a limit of 80 gives true and 75 gives
            // false.
            AppUtils.isAdAvailable = 76L <= VERSION_CONFIG;
            AppUtils.splashTimer = MAX_SPLASH_TIME;
            AppUtils.isSplashAdEnabled = isSplashAdEnabled;
        }

        // The evictor and provider must exist before the SimpleCache constructor below, which
        // takes both. The null checks stop a later callback from replacing them.
        if (cacheEvictor == null)
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);

        if (databaseProvider == null)
            databaseProvider = new com.google.android.exoplayer2.database.ExoDatabaseProvider(this);


        if (cache == null) {

            // SimpleCache locks its folder, so a second instance over the same directory in one
            // process would fail; the null check above prevents that.
            cache = new SimpleCache(getCacheDir(), cacheEvictor, databaseProvider);

            long size = cache.getCacheSpace();
            // Once the space reported for the new cache reaches 400207768 bytes, the cache
            // directory is cleared. The cache field itself is left as it is.
            if (size >= 400207768) {
                clearCache();
            }
            String cache_db = "onCreate: " + size;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super.attachBaseContext must run first so the base context is set. MultiDex.install must
        // run before onCreate so classes in secondary dex files can load.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/evtarex/videodownloader/videomaker/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Firebase is initialised before the config thread starts, so it is ready when
        // initRemoteConfig runs.
        FirebaseApp.initializeApp(this);

        // Remote-config setup and the cache creation that follows run off the main thread, and
        // onCreate returns without waiting for them.
        Thread fb = new Thread(this::initRemoteConfig);
        fb.start();

        PreferencesHolder.initPreferences(this);
    }
}
