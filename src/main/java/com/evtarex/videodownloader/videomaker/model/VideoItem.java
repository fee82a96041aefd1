/*
 * Holds one video's fields as Gson fills them from the server's JSON; each field is bound to the
 * key in its annotation, and the getters only return the stored values.
 */
package com.evtarex.videodownloader.videomaker.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a msg list. Serializable because rows of these travel as an Intent extra.
 */
public class VideoItem implements Serializable {

    /**
     * Gson leaves a field null when its key is missing from the JSON, so any getter here can
     * return null.
     */
    @SerializedName("name")
    String name;

    @SerializedName("thumbnail")
    String thumbnail;

    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    @SerializedName("video_url")
    String videoUrl;

    @SerializedName("zip_url")
    String zipUrl;

    @SerializedName("video_path")
    String videoPath;

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
