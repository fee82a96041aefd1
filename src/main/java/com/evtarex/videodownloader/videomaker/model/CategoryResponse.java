/*
 * Gson wrapper whose "msg" JSON array becomes the list of CategoryItem entries; categories stays
 * null if the key is absent.
 */
package com.evtarex.videodownloader.videomaker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse {

    @SerializedName("msg")
    public ArrayList<CategoryItem> categories;

    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }

}
