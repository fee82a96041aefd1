/*
 * Shows videos two per row: each list entry is a pair with the left video at index 0 and the right
 * one at index 1. A null entry stands for an ad row, which gets the ad_view layout and no binding.
 * A thumbnail tap checks connectivity, stores the chosen VideoItem in the shared
 * VideoHolder.selectedVideo and requires a video URL. It then shows an interstitial through
 * AdManager, and that ad's callback opens VideoPreviewActivity. The preview intent carries the
 * whole pair list, the shown name, the category, the row position and LR, which is 0 for left and
 * 1 for right.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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

public class VideoPairAdapter extends RecyclerView.Adapter<VideoPairAdapter.PairViewHolder> {
    private final Activity activity;
    private final String category;
    private final Lifecycle lifecycle;
    /**
     * Each inner list holds the row's videos; the right one may be missing, which bindRightItem
     * tolerates.
     */
    ArrayList<ArrayList<VideoItem>> items;

    public VideoPairAdapter(Activity activity, ArrayList<ArrayList<VideoItem>> items, String category, Lifecycle lifecycle) {
        this.activity = activity;
        this.items = items;
        this.category = category;
        this.lifecycle = lifecycle;
        checkAdConfig();
    }

    public void checkAdConfig() {
        boolean adEnabled = AppUtils.isAdEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a null entry, an ad row; type 1 a pair of videos.
        return this.items.get(position) == null ? 0 : 1;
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

        public PairViewHolder(View view) {
            super(view);
            this.leftThumbnail = view.findViewById(R.id.video_thumb);
            this.leftName = view.findViewById(R.id.video_name);
            this.rightThumbnail = view.findViewById(R.id.video_thumb2);
            this.rightName = view.findViewById(R.id.video_name2);
            LinearLayoutCompat adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }

    public void setItems(ArrayList<ArrayList<VideoItem>> items) {
        this.items = items;
        // Replaces the list reference and redraws all rows, so click listeners capture positions
        // in the new list.
        notifyDataSetChanged();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(PairViewHolder holder, int position) {
        // Ad rows (type 0) are left as inflated; nothing here loads an ad into them.
        if (holder.getItemViewType() != 0 && holder.getItemViewType() == 1) {
            bindLeftItem(holder, position);
            bindRightItem(holder, position);
        }
    }

    @Override
    public PairViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        }
        return new PairViewHolder(view);
    }

    public void bindLeftItem(PairViewHolder holder, final int position) {
        String name = this.items.get(position).get(0).getName().trim();
        // Same cleaning as the right half: "cat_video_12" becomes "cat video " before formatTitle
        // and stripSuffix.
        String cleanedName = name.replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
        String title;
        if (cleanedName != null) {
            title = "";
            try {
                // title stays empty if stripSuffix throws on an empty formatted name.
                title = stripSuffix(AppUtils.formatTitle(cleanedName).trim(), 1);
            } catch (StringIndexOutOfBoundsException ignored) {
            }
        } else {
            title = "default";
        }
        holder.leftName.setText(title);
        // A null thumbnail URL is replaced by an empty string; bg_card is shown while the image
        // loads.
        Picasso.get().load(this.items.get(position).get(0).getThumbnailUrl() != null ? this.items.get(position).get(0).getThumbnailUrl() : "").placeholder(R.drawable.bg_card).into(holder.leftThumbnail);
        holder.leftThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPairAdapter.this.handleLeftClick(position, holder, view);
            }
        });
    }

    private void handleLeftClick(final int position, final PairViewHolder holder, View view) {
        try {
            // Connectivity is checked first, so offline taps never reach the ad or the preview.
            if (!AppUtils.isInternetConnected(this.activity)) {
                Toast.makeText(this.activity, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
            } else if (this.items.get(position).get(0) != null) {
                VideoItem videoItem = this.items.get(position).get(0);
                // The chosen item is stored in the shared static slot before the URL check, so the
                // slot changes even when no preview opens.
                VideoHolder.selectedVideo = videoItem;
                if (videoItem == null || videoItem.getVideoUrl() == null) {
                    Toast.makeText(this.activity, "Slow Network Connection. Try Again.", Toast.LENGTH_SHORT).show();
                } else {
                    // The preview opens only from the ad callback, using the holder and the
                    // position captured when the row was bound.
                    AdManager.Companion.showInterstitialAd(this.activity, () -> openLeftPreview(holder, position), this.lifecycle);
                }
            } else {
                Toast.makeText(this.activity, "Something went wrong! please check internet connection.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLeftPreview(PairViewHolder holder, int position) {
        // The whole pair list goes in under "mdata" as a Serializable extra, so every VideoItem in
        // it must be serializable. The name sent is the cleaned title currently shown on the row.
        startActivitySafely(this.activity, new Intent(this.activity, VideoPreviewActivity.class).putExtra("mdata", this.items).putExtra("name", holder.leftName.getText().toString()).putExtra("category", this.category).putExtra("position", position).putExtra("LR", 0));
    }

    /**
     * Unlike the left half, any failure here, such as a row with only one entry, is caught and
     * logged, and the right half is cleared so it keeps nothing of a previous row.
     */
    public void bindRightItem(PairViewHolder holder, final int position) {
        try {
            String cleanedName = this.items.get(position).get(1).getName().trim().replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
            String title;
            if (cleanedName != null) {
                try {
                    title = stripSuffix(AppUtils.formatTitle(cleanedName).trim(), 1);
                } catch (StringIndexOutOfBoundsException ignored) {
                    title = "";
                }
            } else {
                title = "default";
            }
            holder.rightName.setText(title);
            Picasso.get().load(this.items.get(position).get(1).getThumbnailUrl() != null ? this.items.get(position).get(1).getThumbnailUrl() : "").placeholder(R.drawable.bg_card).into(holder.rightThumbnail);
            holder.rightThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPairAdapter.this.handleRightClick(position, holder, view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            holder.rightName.setText("");
            Picasso.get().cancelRequest(holder.rightThumbnail);
            holder.rightThumbnail.setImageDrawable(null);
            holder.rightThumbnail.setOnClickListener(null);
        }
    }

    // Drops the last length characters when the last word of title is "v".
    public static String stripSuffix(String title, int length) {
        // For "Funny Cat V" with length 1 this yields "Funny Cat ", which is returned because the
        // last word is "V"; "Funny Cat" is returned unchanged. An empty title throws
        // StringIndexOutOfBoundsException here, which the callers catch.
        String stripped = title.substring(0, title.length() - length);
        // lastIndexOf returns -1 when there is no space, so a one-word title is compared whole.
        return title.substring(title.lastIndexOf(" ") + 1).trim().equalsIgnoreCase("v") ? stripped : title;
    }

    /**
     * Mirrors handleLeftClick for the entry at index 1; a row with no second entry throws inside
     * the try and is only logged.
     */
    private void handleRightClick(final int position, final PairViewHolder holder, View view) {
        try {
            if (!AppUtils.isInternetConnected(this.activity)) {
                Toast.makeText(this.activity, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
            } else if (this.items.get(position).get(1) != null) {
                VideoItem videoItem = this.items.get(position).get(1);
                VideoHolder.selectedVideo = videoItem;
                if (videoItem == null || videoItem.getVideoUrl() == null) {
                    Toast.makeText(this.activity, "Slow Network Connection. Try Again.", Toast.LENGTH_SHORT).show();
                } else {
                    AdManager.Companion.showInterstitialAd(this.activity, () -> openRightPreview(holder, position), this.lifecycle);
                }
            } else {
                Toast.makeText(this.activity, "Something went wrong! please check internet connection.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRightPreview(PairViewHolder holder, int position) {
        // Same extras as openLeftPreview, except that LR is 1 and the name comes from the right
        // label.
        startActivitySafely(this.activity, new Intent(this.activity, VideoPreviewActivity.class).putExtra("mdata", this.items).putExtra("name", holder.rightName.getText().toString()).putExtra("category", this.category).putExtra("position", position).putExtra("LR", 1));
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        // Logs a fixed debug line, then starts the activity unless the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
