package com.evtarex.videodownloader.videomaker.util;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Whole seconds as "mm:ss", or "h:mm:ss" from one hour on: 75 gives "01:15", 3725 gives
     * "1:02:05".
     */
    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs);
    }
}
