/*
 * Lists the files in the status directory given by StorageUtils, newest first, through
 * VideoFileAdapter, and opens FullViewActivity on a tap. onCreateView finds the views and does the
 * first load through setupViews. onResume and swipe-to-refresh clear the shared files list and
 * load it again. Each load wraps every file as a RecentItem, sorts the list, toggles the no-result
 * text and sets a new adapter.
 */
package com.evtarex.videodownloader.videomaker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtarex.videodownloader.videomaker.activity.FullViewActivity;
import com.evtarex.videodownloader.videomaker.adapter.VideoFileAdapter;
import com.evtarex.videodownloader.videomaker.model.RecentItem;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class SavedVideosFragment extends Fragment implements VideoFileAdapter.ItemClickListener {

    /**
     * Created in setupViews, so onResume and refreshFiles rely on onCreateView having run first.
     * It is also the list handed to FullViewActivity.
     */
    ArrayList<RecentItem> files;
    Activity activity;
    private SwipeRefreshLayout mStatusRefresh;
    private VideoFileAdapter adapter;
    private TextView noResultText;
    private RecyclerView recyclerView;

    private void loadFiles() {

        // listFiles returns null when the path is not a readable directory. The list then stays
        // empty and the no-result text shows.
        File[] filesList = StorageUtils.getWhatsappStatusDirectory(getContext()).listFiles();

        if (filesList != null) {

            try {

                for (File file : filesList) {
                    files.add(new RecentItem(file.getName(), file.getPath(), file.lastModified())
                    );
                }

                // List.sort needs API 24. Below that, the order is whatever listFiles returns,
                // which File does not define. Long.compare with o2 first puts the newest files
                // first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    files.sort((o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
                }

            } catch (Exception e) {
                e.printStackTrace();
                mStatusRefresh.setRefreshing(false);
            }
        }

        if (files.size() > 0) {
            noResultText.setVisibility(View.GONE);
        } else {
            noResultText.setVisibility(View.VISIBLE);
        }

        // A new adapter is set on each load instead of updating the old one.
        adapter = new VideoFileAdapter(getActivity(), files,this, R.layout.items_file_view_saved);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        noResultText = view.findViewById(R.id.tv_NoResult);
        mStatusRefresh = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.rv_fileList);
    }

    private void setupViews() {
        files = new ArrayList<>();
        loadFiles();

        mStatusRefresh.setOnRefreshListener(this::refreshFiles);
    }

    private void refreshFiles() {
        // The list shows empty until the reload runs 100 ms later on the main thread, while the
        // spinner stops at once.
        files.clear();
        adapter.notifyDataSetChanged();

        new Handler(Looper.getMainLooper()).postDelayed(this::loadFiles, 100);

        mStatusRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position, RecentItem item) {

        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // The whole list is sent as a Serializable extra along with the tapped position, so the
        // viewer gets every file. RecentItem must be Serializable for this to work.
        intent.putExtra("ImageDataFile", files);
        intent.putExtra("isStatus", 1);
        intent.putExtra("isSaved",true);
        intent.putExtra("Position", position);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_history_saved, container, false);

        initViews(view);

        // initViews must come first, since loadFiles writes to noResultText and recyclerView.
        setupViews();

        activity = getActivity();

        StorageUtils.getWhatsappStatusDirectory(activity);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before loading keeps the first onResume, which runs right after the load in
        // setupViews, from listing each file twice.
        files.clear();
        loadFiles();
    }

}
