// Stand-in for mobile-ffmpeg 4.4.LTS (not served here), which hands commands to the system ffmpeg binary: return codes and the statistics callback.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;

    static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
