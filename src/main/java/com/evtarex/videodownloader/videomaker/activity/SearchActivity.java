/*
 * Shows videos for a search term from the "tag_search" extra, fetched page by page from the API
 * service. loadCategoryVideos fetches the first page through getCatVideo, replaces videoPages,
 * creates the VideoPairAdapter and switches the list to one column. When scrolling reaches the
 * end, the scroll listener increments page and calls fetchSearchedVideos, which fetches the next
 * page through getSearchedVideo and appends it to the same adapter. Both group the returned items
 * into pairs. The page and isLoading fields are shared between the scroll listener and the network
 * callbacks, and pull-to-refresh resets both before reloading the first page.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.evtarex.videodownloader.videomaker.adapter.VideoPairAdapter;
import com.evtarex.videodownloader.videomaker.model.ThumbnailResponse;
import com.evtarex.videodownloader.videomaker.model.VideoItem;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.evtarex.videodownloader.videomaker.retrofit.ApiClient;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    private ImageView backButton;
    private TextView searchedTermView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView videoList;
    private VideoPairAdapter adapter;
    /**
     * Each entry is a list of one or two items; next-page loads also insert null entries between
     * pairs.
     */
    private ArrayList<ArrayList<VideoItem>> videoPages = new ArrayList<>();
    private LinearLayout noDataLayout, progressLayout;
    private LottieAnimationView noDataAnimation, loadingAnimation;
    private Activity activity;
    /**
     * Used unchanged when the intent carries no extras.
     */
    private String searchTerm = "Latest";
    /**
     * Starts at 1 and is incremented before each next-page request, and taken back when the
     * request fails.
     */
    private int page = 1;
    /**
     * Blocks further paging. It is cleared by a successful next-page response, a failed request
     * or a refresh.
     */
    private boolean isLoading = false;

    private FirebaseAnalytics analytics;

    /**
     * These three values are refreshed on every scroll event and used only by the end-of-list
     * check.
     */
    private int totalItemCount;
    private int firstVisiblePosition;
    private int visibleItemCount;
    /**
     * Starts as a two-column grid and is replaced by a one-column grid once the first page
     * arrives; the scroll listener reads the field, so it uses whichever one is current.
     */
    private StaggeredGridLayoutManager layoutManager;

    private void findViews() {
        backButton = findViewById(R.id.back);
        searchedTermView = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        videoList = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        progressLayout = findViewById(R.id.progreee);
        loadingAnimation = findViewById(R.id.animationView);
    }

    /**
     * Resets paging and reloads page 1. The swipe spinner is stopped immediately while
     * progressLayout shows the load.
     */
    private void onRefresh() {
        videoPages.clear();
        // The adapter only exists once the first page has loaded
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        isLoading = false;
        loadCategoryVideos(searchTerm);
        refreshLayout.setRefreshing(false);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Sends the app id, term and current page. A good response is appended to videoPages and the
     * existing adapter is refreshed.
     */
    private void fetchSearchedVideos(String term) {

        JsonObject params = new JsonObject();
        params.addProperty("app", "playit.videoplayer.musicplayer");
        params.addProperty("search", term);
        params.addProperty("page", page);

        try {

            ApiClient.getApiService().getSearchedVideo(params).enqueue(new Callback<ThumbnailResponse>() {
                @Override
                public void onResponse(Call<ThumbnailResponse> call, Response<ThumbnailResponse> response) {
                    // An unsuccessful or empty response only shows a toast. isLoading stays set
                    // and page is not taken back, so paging stops until a refresh.
                    if (response.isSuccessful() && response.body() != null) {
                        ThumbnailResponse thumbnails = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                        int i = 0;
                        // A null goes before the pair that starts at every index with i % 6 == 2.
                        // For example, 7 items give [0,1], null, [2,3], [4,5], [6].
                        while (i < thumbnails.getItems().size()) {
                            if (i % 6 == 2) {
                                videoPages.add(null);
                            }
                            ArrayList<VideoItem> pair = new ArrayList<>();
                            pair.add(thumbnails.getItems().get(i));
                            i++;
                            try {
                                // With an odd count the last get is out of range; the exception is
                                // caught and the final pair keeps one item.
                                pair.add(thumbnails.getItems().get(i));
                                i++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoPages.add(pair);
                        }
                        adapter.setItems(videoPages);
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    } else
                        Toast.makeText(activity, "No More videos Found", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ThumbnailResponse> call, Throwable t) {
                    // Undoes the increment made by the scroll listener, so the next attempt
                    // requests the same page.
                    page--;
                    isLoading = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        videoList.setHasFixedSize(true);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    firstVisiblePosition = firstVisibleItems[0];
                }

                // Fires when the first visible position plus the visible count reaches the item
                // count; e.g. 4 visible starting at 6 of 10 gives 10 >= 10. Only the first span's
                // position is used.
                if (!isLoading && (visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                    // Set before posting so scroll events during the 100 ms delay don't start
                    // duplicate requests.
                    isLoading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(this::loadNextPage, 100);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            private void loadNextPage() {
                fetchSearchedVideos(searchTerm);
                // Hides the progress view as soon as the request is queued, before any response
                // arrives.
                progressLayout.setVisibility(View.GONE);
            }
        });

        // When offline, no request is made and only the animation shows; a pull-to-refresh calls
        // loadCategoryVideos again.
        if (AppUtils.isNetworkAvailable(activity)) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadCategoryVideos(searchTerm);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        } 


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        activity = this;

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            searchedTermView.setText(intent.getStringExtra("tag_search"));
            // The displayed text is the raw extra, while the request uses the trimmed term.
            searchTerm = intent.getStringExtra("tag_search").trim();
        }

        refreshLayout.setOnRefreshListener(() -> onRefresh());

        backButton.setOnClickListener(view -> onBackClicked(view));


        setupRecyclerView();
    }

    /**
     * Loads the first page and rebuilds the list from scratch. A null body makes getItems throw
     * after the views have already been switched; the exception is caught and printed.
     */
    public void loadCategoryVideos(String term) {
        progressLayout.setVisibility(View.VISIBLE);

        JsonObject params = new JsonObject();
        params.addProperty("app", "playit.videoplayer.musicplayer");
        params.addProperty("search", term);
        params.addProperty("page", page);

        try {

            ApiClient.getApiService().getCatVideo(params).enqueue(new Callback<ThumbnailResponse>() {
                @Override
                public void onResponse(Call<ThumbnailResponse> call, Response<ThumbnailResponse> response) {
                    try {
                        ThumbnailResponse newData = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);

                        // A new list replaces the old one, and the adapter built below receives
                        // it; later pages append to this list.
                        videoPages = new ArrayList<>();
                        int i = 0;
                        while (i < newData.getItems().size()) {
                            if (i % 6 == 2) {
                            }
                            ArrayList<VideoItem> pair = new ArrayList<>();
                            pair.add(newData.getItems().get(i));
                            i++;
                            try {
                                pair.add(newData.getItems().get(i));
                                i++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoPages.add(pair);
                        }

                        // A new adapter is created for every first-page load; fetchSearchedVideos
                        // depends on this adapter existing.
                        adapter = new VideoPairAdapter(activity, videoPages, term, getLifecycle());
                        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        videoList.setLayoutManager(layoutManager);
                        videoList.setAdapter(adapter);


                        Bundle bundle = new Bundle();
                        // Logs the raw extra rather than the trimmed term, together with the
                        // number of items returned.
                        bundle.putString("query", getIntent().getStringExtra("tag_search"));
                        bundle.putInt("countOfResultsFound", newData.getItems().size());
                        analytics.logEvent("search", bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ThumbnailResponse> call, Throwable t) {
                    // On failure, page and isLoading are left unchanged and the no-data view is
                    // shown.
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataAnimation.setVisibility(View.VISIBLE);
                    noDataAnimation.playAnimation();
                    progressLayout.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
