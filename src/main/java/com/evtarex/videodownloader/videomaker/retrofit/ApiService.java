/*
 * Declares three Retrofit POST calls whose paths are resolved against the client's base URL; each
 * sends a Gson JsonObject as its body.
 */
package com.evtarex.videodownloader.videomaker.retrofit;

import com.evtarex.videodownloader.videomaker.model.CategoryResponse;
import com.evtarex.videodownloader.videomaker.model.ThumbnailResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("getAllCategory")
    Call<CategoryResponse> getAllCategory(@Body JsonObject body);

    /**
     * Shares its ThumbnailResponse result type with getSearchedVideo.
     */
    @POST("getCatVideo")
    Call<ThumbnailResponse> getCatVideo(@Body JsonObject body);

    @POST("getSearchedVideo")
    Call<ThumbnailResponse> getSearchedVideo(@Body JsonObject body);
}
