/*
 * Gson-deserialized category entry: JSON key "category" fills category and "image_url" fills
 * imageUrl, both exposed unchanged by getters.
 */
package com.evtarex.videodownloader.videomaker.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {

    @SerializedName("category")
    String category;

    @SerializedName("image_url")
    String imageUrl;

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
