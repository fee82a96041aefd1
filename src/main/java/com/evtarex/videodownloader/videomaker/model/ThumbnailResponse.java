/*
 * Gson wrapper mapping the "msg" JSON array to the list of VideoItem entries returned by getItems.
 */
package com.evtarex.videodownloader.videomaker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThumbnailResponse {

    @SerializedName("msg")
    public ArrayList<VideoItem> items;

    public ArrayList<VideoItem> getItems() {
        return items;
    }

}
