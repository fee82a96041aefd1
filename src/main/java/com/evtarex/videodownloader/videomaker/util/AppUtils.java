package com.evtarex.videodownloader.videomaker.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App-wide flags and helpers. The flags are plain static fields that callers read and write
 * directly.
 */
public class AppUtils {
    public static boolean isAdAvailable;
    public static long splashTimer;
    public static boolean isSplashAdEnabled;
    public static boolean isAdFree;
    public static boolean adsDisabled;
    public static boolean isAdEnabled;
    public static boolean isConfigured;

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isInternetConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Opens this package's store listing in the market app, or in the browser when no market app
     * is installed.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Capitalises the first letter of every word and keeps the rest, spaces included, as given:
     * " party time " gives " Party Time ".
     */
    public static String formatTitle(String text) {
        char[] chars = text.toCharArray();
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                wordStart = true;
            } else if (wordStart) {
                chars[i] = Character.toUpperCase(chars[i]);
                wordStart = false;
            }
        }
        return new String(chars);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareVideo(Activity activity, String path, boolean useFileProvider) {
        share(activity, path, "video/*", useFileProvider, null);
    }

    public static void shareImage(Activity activity, String path, boolean useFileProvider) {
        share(activity, path, "image/*", useFileProvider, null);
    }

    public static void shareToWhatsapp(Activity activity, String path, boolean isVideo, boolean useFileProvider) {
        share(activity, path, isVideo ? "video/*" : "image/*", useFileProvider, "com.whatsapp");
    }

    /**
     * With useFileProvider, path is a file that the "<packageName>.provider" FileProvider exposes;
     * otherwise path is already a URI string, such as a status content URI. A non-null
     * targetPackage limits the chooser to that app.
     */
    private static void share(Activity activity, String path, String type, boolean useFileProvider, String targetPackage) {
        Uri fileUri = useFileProvider
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path))
                : Uri.parse(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        if (targetPackage != null) {
            share.setPackage(targetPackage);
        }
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
