/*
 * Resolves app storage directories, creating each on first access, and builds timestamped output
 * paths and existence checks on top of them. The temporary, DCIM, generated-video and status
 * directories live under the app's external files area, while getVideoDirectory uses the public
 * Movies folder. clearTempFiles deletes three of those trees; because each getter recreates its
 * directory, later calls still get a usable path.
 */
package com.evtarex.videodownloader.videomaker.util;

import android.content.Context;
import android.os.Environment;

import com.inmobi.ads.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class StorageUtils {

    /**
     * Deletes children before the parent because File.delete only removes empty directories;
     * listFiles returning null, as on an I/O error, throws NullPointerException here.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            Objects.requireNonNull(files);
            for (File child : files)
                deleteRecursively(child);
        }

        file.delete();
    }

    /**
     * Each getter recreates its directory just before the deletion removes it, directory included;
     * TempDownload and WhatsappStatusDir are left intact.
     */
    public static void clearTempFiles(Context context) {
        deleteRecursively(getDcimDirectory(context));
        deleteRecursively(getGeneratedVideosDirectory(context));
        deleteRecursively(getTempAudioDirectory(context));
    }

    public static StringBuilder createVideoPath(Context context) {
        // Second-resolution stamp in pattern dd_MM_yyyy_HH_mm_ss, so two calls within the same
        // second produce the same path.
        String currentTime = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        return new StringBuilder().append(getGeneratedVideosDirectory(context)).append("/video_").append(currentTime).append(".mp4");
    }

    public static File getVideoDirectory(Context context) {
        // Subfolder of the public Movies directory named after the app_name string resource.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), context.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getTempAudioDirectory(Context context) {
        File file = new File(context.getExternalFilesDir("TempAudios").toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getTempDownloadDirectory(Context context) {
        File file = new File(context.getExternalFilesDir("TempDownload").toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getDcimDirectory(Context context) {
        File file = new File(context.getExternalFilesDir("DCIM").toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getGeneratedVideosDirectory(Context context) {
        File file = new File(context.getExternalFilesDir("GeneratedVideos").toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getWhatsappStatusDirectory(Context context) {
        File file = new File(String.valueOf(context.getExternalFilesDir("WhatsappStatusDir")));
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static boolean isVideoExists(Context context, String filename) {
        // getVideoDirectory creates the folder if missing, so this check can create it as a side
        // effect.
        String path = getVideoDirectory(context) + "/" + filename;
        File mediaFile = new File(path);
        return mediaFile.exists();
    }

    public static boolean isWhatsappStatusFileExists(Context context, String filename) {
        // The status directory is likewise created if missing before the file is looked up.
        String path = getWhatsappStatusDirectory(context) + "/" + filename;
        File mediaFile = new File(path);
        return mediaFile.exists();
    }
}
