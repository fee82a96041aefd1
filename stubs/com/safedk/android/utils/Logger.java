// Stand-in for SafeDK (injected by AppLovin's build plugin; no artifact served): its debug log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
