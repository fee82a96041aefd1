package com.evtarex.videodownloader.videomaker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.activity.VideoPreviewActivity;
import com.evtarex.videodownloader.videomaker.data.VideoHolder;
import com.evtarex.videodownloader.videomaker.model.VideoItem;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

/**
 * Shows videos two per row. Each entry of items is one row: null marks an ad slot, otherwise index
 * 0 fills the left half and index 1 the right half.
 */
public class VideoPairAdapter extends RecyclerView.Adapter<VideoPairAdapter.PairViewHolder> {
    private final Activity activity;
    private final String category;
    private final Lifecycle lifecycle;
    ArrayList<ArrayList<VideoItem>> items;

    public VideoPairAdapter(Activity activity2, ArrayList<ArrayList<VideoItem>> items2, String str, Lifecycle lifecycle2) {
        this.activity = activity2;
        this.items = items2;
        this.category = str;
        this.lifecycle = lifecycle2;
        checkAdConfig();
    }

    public void checkAdConfig() {
        boolean adEnabled = AppUtils.isAdEnabled;
    }

    @Override
    public int getItemViewType(int i) {
        // A null row becomes view type 0 (ad layout); any other row is type 1 (two-video layout).
        return this.items.get(i) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class PairViewHolder extends RecyclerView.ViewHolder {
        private final ImageView leftThumbnail;
        private final TextView leftName;
        private final ImageView rightThumbnail;
        private final TextView rightName;

        /**
         * The same holder class serves both layouts. In the ad layout these lookups find nothing
         * and stay null, which is harmless because type 0 rows are never bound.
         */
        public PairViewHolder(View view) {
            super(view);
            this.leftThumbnail = (ImageView) view.findViewById(R.id.video_thumb);
            this.leftName = (TextView) view.findViewById(R.id.video_name);
            this.rightThumbnail = (ImageView) view.findViewById(R.id.video_thumb2);
            this.rightName = (TextView) view.findViewById(R.id.video_name2);
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.fl_adplaceholder);
        }
    }

    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void setItems(ArrayList<ArrayList<VideoItem>> items2) {
        this.items = items2;
        notifyDataSetChanged();
    }

    @Override
    @RequiresApi(api = 16)
    public void onBindViewHolder(PairViewHolder pairViewHolder, int i) {
        // Only two-video rows are bound; ad rows keep their inflated layout untouched.
        if (pairViewHolder.getItemViewType() != 0 && pairViewHolder.getItemViewType() == 1) {
            bindLeftItem(pairViewHolder, i);
            bindRightItem(pairViewHolder, i);
        }
    }

    @Override
    public PairViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        if (i == 0) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_view, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        }
        return new PairViewHolder(inflate);
    }

    /**
     * Title pipeline: trim, drop every digit, turn underscores into spaces, remove "boo", then
     * format and strip a trailing "v". For example, "cat_dance_12" becomes "cat dance " before
     * formatting. An empty result makes stripSuffix throw, which leaves the title blank.
     */
    public void bindLeftItem(PairViewHolder recyclerView, final int i) {
        String name = this.items.get(i).get(0).getName().trim();
        String str = "";
        String replaceAll = name.replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
        String title;
        if (replaceAll != null) {
            title = "";
            try {
                title = stripSuffix(AppUtils.formatTitle(replaceAll).trim(), 1);
            } catch (StringIndexOutOfBoundsException ignored) {
            }
        } else {
            title = "default";
        }
        recyclerView.leftName.setText(title);
        // A null thumbnail URL is replaced with the empty string, and the placeholder is shown
        // until the load completes.
        Picasso.get().load(this.items.get(i).get(0).getThumbnailUrl() != null ? this.items.get(i).get(0).getThumbnailUrl() : str).placeholder((int) R.drawable.bg_card).into(recyclerView.leftThumbnail);
        final PairViewHolder pairViewHolder = recyclerView;
        recyclerView.leftThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPairAdapter.this.handleLeftClick(i, pairViewHolder, view);
            }
        });
    }

    /**
     * Order matters: the connectivity check comes first, then selectedVideo is set, even for an
     * item without a URL. The preview opens only from the interstitial callback, so the ad is
     * shown before navigation.
     */
    private void handleLeftClick(final int i, final PairViewHolder recyclerView, View view) {
        try {
            if (!AppUtils.isInternetConnected(this.activity)) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, "Please Connect to Internet.", 0).show();
            } else if (this.items.get(i).get(0) != null) {
                VideoItem videoItem = this.items.get(i).get(0);
                VideoHolder.selectedVideo = videoItem;
                if (videoItem == null || videoItem.getVideoUrl() == null) {
                    Toast.makeText(this.activity, "Slow Network Connection. Try Again.", 0).show();
                } else {
                    AdManager.Companion.showInterstitialAd(this.activity, () -> openLeftPreview(recyclerView, i), this.lifecycle);
                }
            } else {
                Toast.makeText(this.activity, "Something went wrong! please check internet connection.", 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole row list as a Serializable extra, so every VideoItem must serialize. "LR" 0
     * marks the left half; "position" is the row index captured at bind time.
     */
    private void openLeftPreview(PairViewHolder pairViewHolder, int i) {
        startActivitySafely(this.activity, new Intent(this.activity, VideoPreviewActivity.class).putExtra("mdata", this.items).putExtra("name", pairViewHolder.leftName.getText().toString()).putExtra("category", this.category).putExtra("position", i).putExtra("LR", 0));
    }

    /**
     * Unlike the left half, any failure here, such as a row with only one entry, is caught and
     * logged, and the right half is cleared so it keeps nothing of a previous row.
     */
    public void bindRightItem(PairViewHolder recyclerView, final int i) {
        try {
            String str = "";
            String replaceAll = this.items.get(i).get(1).getName().trim().replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
            String title;
            if (replaceAll != null) {
                try {
                    title = stripSuffix(AppUtils.formatTitle(replaceAll).trim(), 1);
                } catch (StringIndexOutOfBoundsException ignored) {
                    title = "";
                }
            } else {
                title = "default";
            }
            recyclerView.rightName.setText(title);
            Picasso.get().load(this.items.get(i).get(1).getThumbnailUrl() != null ? this.items.get(i).get(1).getThumbnailUrl() : str).placeholder((int) R.drawable.bg_card).into(recyclerView.rightThumbnail);
            final PairViewHolder pairViewHolder = recyclerView;
            recyclerView.rightThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPairAdapter.this.handleRightClick(i, pairViewHolder, view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            recyclerView.rightName.setText("");
            Picasso.get().cancelRequest(recyclerView.rightThumbnail);
            recyclerView.rightThumbnail.setImageDrawable(null);
            recyclerView.rightThumbnail.setOnClickListener(null);
        }
    }

    // Drops the last i characters when the last word of str is "v".
    public static String stripSuffix(String str, int i) {
        String substring = str.substring(0, str.length() - i);
        return str.substring(str.lastIndexOf(" ") + 1).trim().equalsIgnoreCase("v") ? substring : str;
    }

    private void handleRightClick(final int i, final PairViewHolder recyclerView, View view) {
        try {
            if (!AppUtils.isInternetConnected(this.activity)) {
                Toast.makeText(this.activity, "Please Connect to Internet.", 0).show();
            } else if (this.items.get(i).get(1) != null) {
                VideoItem videoItem = this.items.get(i).get(1);
                VideoHolder.selectedVideo = videoItem;
                if (videoItem == null || videoItem.getVideoUrl() == null) {
                    Toast.makeText(this.activity, "Slow Network Connection. Try Again.", 0).show();
                } else {
                    AdManager.Companion.showInterstitialAd(this.activity, () -> openRightPreview(recyclerView, i), this.lifecycle);
                }
            } else {
                Toast.makeText(this.activity, "Something went wrong! please check internet connection.", 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extras as the left preview, with "LR" 1 marking the right half.
     */
    private void openRightPreview(PairViewHolder pairViewHolder, int i) {
        startActivitySafely(this.activity, new Intent(this.activity, VideoPreviewActivity.class).putExtra("mdata", this.items).putExtra("name", pairViewHolder.rightName.getText().toString()).putExtra("category", this.category).putExtra("position", i).putExtra("LR", 1));
    }

    /**
     * A null intent is ignored; the log line is written before that check.
     */
    public static void startActivitySafely(Activity activity2, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity2.startActivity(intent);
    }
}
