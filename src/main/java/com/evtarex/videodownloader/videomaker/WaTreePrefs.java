/*
 * Stores one string, under key wa_tree_uri, in the private "stat_data" SharedPreferences. The
 * preferences object is opened lazily from the application context and kept in a static field, so
 * any Context can be passed in. Reading returns an empty string when nothing has been stored.
 */
package com.evtarex.videodownloader.videomaker;

import android.content.Context;
import android.content.SharedPreferences;

public class WaTreePrefs {
    public static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("stat_data", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getWaTreeUri(Context context) {
        return getPrefs(context).getString("wa_tree_uri", "");
    }

    public static void setWaTreeUri(Context context, String value) {
        getPrefs(context).edit().putString("wa_tree_uri", value).apply();
    }
}
