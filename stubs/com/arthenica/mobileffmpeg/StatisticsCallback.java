// Stand-in for mobile-ffmpeg 4.4.LTS (not served here), which hands commands to the system ffmpeg binary: the statistics callback.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
