// Stand-in for mobile-ffmpeg 4.4.LTS (not served here), which hands commands to the system ffmpeg binary: the completion callback.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
