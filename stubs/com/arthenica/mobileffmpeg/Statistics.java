// Stand-in for mobile-ffmpeg 4.4.LTS (not served here), which hands commands to the system ffmpeg binary: the processed time so far, in ms.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
