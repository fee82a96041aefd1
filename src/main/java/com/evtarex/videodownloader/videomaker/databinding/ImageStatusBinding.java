/*
 * Binds the views of the item_image_status_view layout, a RelativeLayout with a PlayerView and
 * four ImageViews. bind looks up each required view in turn and fails on the first one that is
 * absent. inflate creates the layout and passes its root to bind. Only the root, the PlayerView
 * and the full-view image are kept as fields.
 */
package com.evtarex.videodownloader.videomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import playit.videoplayer.musicplayer.R;

public final class ImageStatusBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView fullViewImage;

    private ImageStatusBinding(@NonNull RelativeLayout rootView,
                              @NonNull PlayerView playerView,
                              @NonNull ImageView deleteImage,
                              @NonNull ImageView fullViewImage,
                              @NonNull ImageView shareImage,
                              @NonNull ImageView playImage
    ) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.fullViewImage = fullViewImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageStatusBinding bind(@NonNull View rootView) {
        
        // id always holds the view about to be looked up, so when a lookup returns null the code
        // falls through and the exception names exactly that view.
        int id = R.id.exo_player_video_detail;
        PlayerView playerView = rootView.findViewById(R.id.exo_player_video_detail);
        if (playerView != null) {
            id = R.id.im_delete;
            ImageView deleteImage = rootView.findViewById(R.id.im_delete);
            if (deleteImage != null) {
                id = R.id.im_fullViewImage;
                ImageView fullViewImage = rootView.findViewById(R.id.im_fullViewImage);
                if (fullViewImage != null) {
                    id = R.id.im_share;
                    ImageView shareImage = rootView.findViewById(R.id.im_share);
                    if (shareImage != null) {
                        id = R.id.im_vpPlay;
                        ImageView playImage = rootView.findViewById(R.id.im_vpPlay);
                        if (playImage != null) {
                            // The root must be a RelativeLayout, or this cast throws
                            // ClassCastException.
                            return new ImageStatusBinding((RelativeLayout) rootView, playerView,
                            deleteImage, fullViewImage, shareImage, playImage);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageStatusBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without being attached, so it still gets the parent's layout
        // params but is added only on request. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.item_image_status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
