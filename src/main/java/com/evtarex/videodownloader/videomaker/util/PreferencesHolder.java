/*
 * Lazily opens and caches the private SharedPreferences file shared_file in a static field, which
 * stays null until initPreferences runs.
 */
package com.evtarex.videodownloader.videomaker.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHolder {
    public static SharedPreferences preferences;

    public static void initPreferences(Context context) {
        // Later calls, even with a different Context, keep the first instance.
        if (preferences == null)
            preferences = context.getSharedPreferences("shared_file",
                    Context.MODE_PRIVATE);
    }
}
