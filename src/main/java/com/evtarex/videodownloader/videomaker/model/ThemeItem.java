/*
 * Pairs a theme id and name with a b_2 resource object; the resource field is public and has no
 * getter.
 */
package com.evtarex.videodownloader.videomaker.model;

import f.j.a.b.b_2;

public class ThemeItem {
    public int id;
    public String name;
    public b_2 resource;

    public ThemeItem(int id, String name, b_2 resource) {
        this.id = id;
        this.name = name;
        this.resource = resource;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
