/*
 * Shows saved video paths as a list in which a null entry stands for an ad slot. getItemViewType
 * maps null to type 0 and a path to type 1, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then does one of two things: for a video it loads a thumbnail with Glide and
 * wires the open and delete taps, and for an ad slot it asks AdManager for a native ad when the
 * network is up. The path list is the caller's own ArrayList, held by reference, so deletions made
 * here change it for the caller too.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.activity.SaveVideoActivity;
import com.evtarex.videodownloader.videomaker.util.AppUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import playit.videoplayer.musicplayer.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private Context context;
    private Lifecycle lifecycle;
    private ArrayList<String> videoPaths;

    public AlbumAdapter(Context context, ArrayList<String> videoPaths, Lifecycle lifecycle) {
        this.context = context;
        this.videoPaths = videoPaths;
        this.lifecycle = lifecycle;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an ad slot and type 1 a video: for paths [null, "/a.mp4"], position 0 gets the
        // ad layout and position 1 the album item.
        return this.videoPaths.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        /**
         * One holder class serves both layouts. A view id missing from the inflated layout comes
         * back null, and binding only touches the fields its row type uses.
         */
        private LinearLayoutCompat adContainer;
        private ImageView deleteButton;
        private ImageView thumbnail;

        public AlbumViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.c_myImage);
            this.deleteButton = view.findViewById(R.id.delete);
            this.adContainer = view.findViewById(R.id.fl_adplaceholder);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_view, viewGroup, false);
        } else {
            view = viewType != 1 ? null : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false);
        }
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, final int position) {
        if (albumViewHolder.getItemViewType() != 0) {
            if (albumViewHolder.getItemViewType() == 1) {
                Glide.with(this.context).load(this.videoPaths.get(position)).placeholder(R.drawable.bg_card).into(albumViewHolder.thumbnail);
                // Both listeners reuse the position captured at bind time. It stays correct
                // because deleteItem redraws every row, which rebinds fresh listeners.
                albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlbumAdapter.this.openSaveVideo(position, view);
                    }
                });
                albumViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlbumAdapter.this.showDeleteDialog(position, view);
                    }
                });
            }
        } else if (AppUtils.isNetworkAvailable(this.context)) {
            // Ad rows stay empty while offline. The network is checked on every bind, so a row
            // that scrolls back into view after reconnecting gets its ad.
            loadAd(albumViewHolder);
        }
    }

    private void openSaveVideo(int position, View view) {
        Intent intent = new Intent(this.context, SaveVideoActivity.class);
        intent.putExtra("videourl", this.videoPaths.get(position));
        // An existing SaveVideoActivity instance and everything above it are cleared before the
        // new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(this.context, intent);
    }

    /**
     * The dialog is cancelable, so back or an outside tap closes it without deleting. Only "Yes"
     * reaches deleteItem, with the position captured when the row was bound.
     */
    private void showDeleteDialog(final int position, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("Sure to Delete?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AlbumAdapter.this.deleteItem(dialogInterface, position);
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    private void deleteItem(DialogInterface dialogInterface, int position) {
        try {
            // The size check skips a position that no longer exists, for example a second confirm
            // on a row already removed. The catch logs any other failure.
            if (this.videoPaths.size() > position) {
                this.videoPaths.remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if nothing was removed. It rebinds every row, so later rows get listeners
        // with their shifted positions.
        notifyDataSetChanged();
    }

    private void loadAd(AlbumViewHolder albumViewHolder) {
        // The holder's adContainer is handed over together with this adapter's lifecycle.
        AdManager.Companion.loadNativeAd(albumViewHolder.adContainer, this.context, this.lifecycle);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Logs a fixed debug line first; a null intent is then ignored rather than passed to
        // startActivity.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
