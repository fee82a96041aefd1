/*
 * Shows the videos of one category, fetched page by page from the API and grouped into pairs of
 * VideoItems for VideoPairAdapter. onViewCreated finds the views, wires swipe-to-refresh and calls
 * setupRecyclerView. That method attaches an endless-scroll listener and, when the network is up,
 * calls loadVideos for the first page. loadVideos builds a fresh adapter over the shared items
 * list and a one-column layout, and later pages come through fetchCategoryVideos, which appends to
 * that same list. page and isLoading are shared by the scroll listener and both callbacks, and
 * refresh resets them before reloading.
 */
package com.evtarex.videodownloader.videomaker.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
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

public class CategoryVideoFragment extends Fragment {

    /**
     * Set from the "param1" argument in onCreate and sent as the "cat" field of every request.
     */
    private String category;
    /**
     * Each entry is a pair of one or two VideoItems, or a null slot placed between pairs of later
     * pages. It is the list handed to the adapter and is cleared only in refresh.
     */
    private final ArrayList<ArrayList<VideoItem>> items = new ArrayList<>();
    private RecyclerView recyclerView = null;
    private LinearLayout noDataLayout = null;
    /**
     * Page number sent with each request. It starts at 1, is raised by the scroll listener before
     * a next-page call, and is lowered again when that call does not succeed.
     */
    private int page = 1;
    private VideoPairAdapter adapter;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Scroll figures, refreshed on each onScrolled call, that decide when the end of the list is
     * reached.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Stops the scroll listener from queuing a second page while one is pending. It is cleared
     * when the next-page response arrives; an unsuccessful one or a failure also lowers page again.
     */
    private boolean isLoading = false;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Shown and playing only when setupRecyclerView finds no network.
     */
    private LottieAnimationView animationView;
    private LinearLayout progressLayout;


    private void initViews(View view) {
        animationView = view.findViewById(R.id.animationView);
        progressLayout = view.findViewById(R.id.progreee);
        noDataLayout = view.findViewById(R.id.no_data);
        recyclerView = view.findViewById(R.id.all_videos);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * The list is emptied and reloaded from page 1. The swipe spinner stops at once while progressLayout shows
     * the loading state.
     */
    private void refresh() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        isLoading = false;
        // loadVideos appends to items, so the clear above keeps old rows from showing twice.
        loadVideos(category);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Requests the page held in page and appends its items for the adapter made by loadVideos. It
     * is reached only from the scroll listener, so that adapter must already exist.
     */
    private void fetchCategoryVideos(String category) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "playit.videoplayer.musicplayer");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", page);

        try {
            // On Android, Retrofit runs the call off the main thread and delivers its callbacks on
            // the main thread, so views may be touched in them.
            ApiClient.getApiService().getCatVideo(jsonObject).enqueue(new Callback<ThumbnailResponse>() {
                @Override
                public void onResponse(Call<ThumbnailResponse> call, final Response<ThumbnailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ThumbnailResponse data = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Items are taken two at a time: the i++ inside the loop plus the loop's
                        // own i++ move i by 2, so i is always even here. A null slot goes before
                        // each pair whose first index gives i % 5 == 2, which for even i means i =
                        // 2, 12, 22 and so on. For example, 6 items give pair(0,1), null,
                        // pair(2,3), pair(4,5).
                        for (int i = 0; i < data.getItems().size(); i++) {

                            // A null entry marks an extra slot in the list
                            if (i % 5 == 2) {
                                items.add(null);
                            }

                            ArrayList<VideoItem> pair = new ArrayList<>();
                            pair.add(data.getItems().get(i));

                            // With an odd count the second get runs past the end and throws. The
                            // catch leaves a one-item pair, i now equals the size, and the loop
                            // ends.
                            try {
                                i++;
                                pair.add(data.getItems().get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            items.add(pair);
                        }

                        // setItems receives the same list the adapter already holds, and the whole
                        // list is then redrawn.
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        isLoading = false;


                    } else {
                        isLoading = false;
                        // Undoes the page++ of the scroll listener, so the same page is asked for
                        // on the next scroll.
                        page--;
                        if (getActivity() != null) {
                            Toast.makeText(requireActivity(), "No video found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ThumbnailResponse> call, Throwable t) {
                    // A failed call also frees the listener and rolls page back, but shows no
                    // message.
                    isLoading = false;
                    page--;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The category goes under "param1", which onCreate reads back.
     */
    public static CategoryVideoFragment newInstance(String category, String param2) {
        CategoryVideoFragment fragment = new CategoryVideoFragment();
        Bundle args = new Bundle();
        args.putString("param1", category);

        args.putString("param2", param2);

        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {

        // A two-column grid is used until the first page arrives, when loadVideos swaps in a
        // one-column manager. The listener below reads the layoutManager field on each call, so it
        // follows that swap.
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();

                int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    firstVisibleItem = firstVisibleItemPositions[0];
                }

                // Asks for a page once the visible rows reach the last item; for example, 3
                // visible from position 7 of 10 gives 10 >= 10. Setting isLoading first keeps
                // further scroll events from queuing more pages until a response or failure clears
                // it.
                if (!isLoading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                    isLoading = true;
                    page++;

                    progressLayout.setVisibility(View.VISIBLE);

                    // The request starts 100 ms later on the main thread, and the progress layout
                    // shows in the meantime.
                    new Handler(requireActivity().getMainLooper()).postDelayed(() -> {
                        loadNextPage();
                    }, 100);
                }
            }
        });

        // Without a network the first page is not requested and the animation shows instead. A
        // swipe refresh still calls loadVideos.
        if (AppUtils.isNetworkAvailable(requireActivity())) {
            animationView.setVisibility(View.GONE);
            animationView.cancelAnimation();
            loadVideos(category);
        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }
    }

    /**
     * The progress layout is hidden right after the request is queued, not when it returns.
     */
    private void loadNextPage() {
        fetchCategoryVideos(category);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_video, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        refreshLayout.setOnRefreshListener(this::refresh);

        setupRecyclerView();

    }

    /**
     * Loads the current page into items, appending, then builds a new adapter over it with the
     * fragment's lifecycle and switches the grid to one column. Unlike fetchCategoryVideos, it
     * adds no null slots and does not change page or isLoading.
     */
    public void loadVideos(String category) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "playit.videoplayer.musicplayer");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", page);

        try {
            ApiClient.getApiService().getCatVideo(jsonObject).enqueue(new Callback<ThumbnailResponse>() {
                @Override
                public void onResponse(Call<ThumbnailResponse> call, final Response<ThumbnailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ThumbnailResponse data = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // i moves by two on each pass, once through ++i and once at the end. For
                        // example, 5 items give (0,1), (2,3) and (4), where get(5) throws and is
                        // caught, leaving a one-item pair.
                        for (int i = 0; i < data.getItems().size(); ) {

                            ArrayList<VideoItem> pair = new ArrayList<>();
                            pair.add(data.getItems().get(i));

                            try {
                                pair.add(data.getItems().get(++i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            items.add(pair);
                            i++;
                        }

                        try {
                            // Each call replaces any earlier adapter, so after a refresh
                            // fetchCategoryVideos updates the new one.
                            adapter = new VideoPairAdapter(requireActivity(), items, category, getLifecycle());

                            layoutManager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);

                            recyclerView.setLayoutManager(layoutManager);

                            recyclerView.setAdapter(adapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (getActivity() != null) {
                        // An unsuccessful response only shows a toast, and only while the fragment
                        // is attached to an activity.
                        Toast.makeText(requireActivity(), "No Data found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ThumbnailResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
