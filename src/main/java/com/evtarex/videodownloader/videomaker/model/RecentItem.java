/*
 * Recent entry holding a title, a file path and a timestamp, passable between Android components
 * as a Parcelable; CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.evtarex.videodownloader.videomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentItem implements Parcelable {

    private String title;
    private String path;
    private Long timestamp;

    public RecentItem(String title, String path, Long timestamp) {
        this.title = title;
        this.path = path;
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Alias of getTitle; the title doubles as the file name.
     */
    public String getFileName() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeLong(this.timestamp);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; swapping any two reads would put one
     * field's value into another.
     */
    protected RecentItem(Parcel in) {
        this.title = in.readString();
        this.path = in.readString();
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<RecentItem> CREATOR = new Parcelable.Creator<RecentItem>() {
        @Override
        public RecentItem createFromParcel(Parcel source) {
            return new RecentItem(source);
        }

        @Override
        public RecentItem[] newArray(int size) {
            return new RecentItem[size];
        }
    };
}
