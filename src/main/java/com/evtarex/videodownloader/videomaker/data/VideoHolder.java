package com.evtarex.videodownloader.videomaker.data;

import com.evtarex.videodownloader.videomaker.model.VideoItem;

/**
 * Holds one VideoItem in a static field, shared by the whole process.
 */
public class VideoHolder {
    public static VideoItem selectedVideo;
}
