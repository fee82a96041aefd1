/*
 * Plain pair of an integer id and a display name, with public fields and getters.
 */
package com.evtarex.videodownloader.videomaker.model;

public class ItemInfo {
    public int id;
    public String name;

    public ItemInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
