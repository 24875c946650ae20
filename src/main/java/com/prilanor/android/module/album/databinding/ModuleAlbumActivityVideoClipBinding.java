/*
 * Binds the video clip activity layout, exposing back and submit controls, the clip seekbar, a
 * player view, header and footer views, and hint and time text views under a ConstraintLayout
 * root. inflate builds the tree and hands it to bind, which resolves each child by id and throws
 * on the first one that is absent, so an instance always carries all eight child references.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;
import com.prilanor.android.module.album.widget.VideoClipSeekbar;
import com.prilanor.android.player.ExoPlayerView;

public final class ModuleAlbumActivityVideoClipBinding implements ViewBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final VideoClipSeekbar clipSeekbar;
    @NonNull
    public final View footer;
    @NonNull
    public final View header;
    @NonNull
    public final ExoPlayerView player;
    /**
     * Kept private and returned by getRoot; it is the same view that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvClipHint;
    @NonNull
    public final TextView tvClipTime;

    private ModuleAlbumActivityVideoClipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnSubmit, @NonNull VideoClipSeekbar clipSeekbar, @NonNull View footer, @NonNull View header, @NonNull ExoPlayerView player, @NonNull TextView tvClipHint, @NonNull TextView tvClipTime) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSubmit = btnSubmit;
        this.clipSeekbar = clipSeekbar;
        this.footer = footer;
        this.header = header;
        this.player = player;
        this.tvClipHint = tvClipHint;
        this.tvClipTime = tvClipTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ModuleAlbumActivityVideoClipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleAlbumActivityVideoClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so bind sees a free-standing root; when
        // attachToParent is true the root is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.module_album_activity_video_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleAlbumActivityVideoClipBinding bind(@NonNull View rootView) {
        // id is updated before every lookup in the order back, submit, seekbar, footer, header,
        // player, hint, time, so if several views are missing the message names the earliest; a
        // layout without both player and tvClipTime reports player.
        int id = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.btnSubmit;
            TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit != null) {
                id = R.id.clipSeekbar;
                VideoClipSeekbar clipSeekbar = (VideoClipSeekbar) ViewBindings.findChildViewById(rootView, id);
                if (clipSeekbar != null) {
                    id = R.id.footer;
                    View footer = ViewBindings.findChildViewById(rootView, id);
                    if (footer != null) {
                        id = R.id.header;
                        View header = ViewBindings.findChildViewById(rootView, id);
                        if (header != null) {
                            id = R.id.player;
                            ExoPlayerView player = (ExoPlayerView) ViewBindings.findChildViewById(rootView, id);
                            if (player != null) {
                                id = R.id.tvClipHint;
                                TextView tvClipHint = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvClipHint != null) {
                                    id = R.id.tvClipTime;
                                    TextView tvClipTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvClipTime != null) {
                                        // The root is cast only after all lookups succeed; a root
                                        // that is not a ConstraintLayout throws ClassCastException
                                        // instead of the missing-view message.
                                        return new ModuleAlbumActivityVideoClipBinding((ConstraintLayout) rootView, btnBack, btnSubmit, clipSeekbar, footer, header, player, tvClipHint, tvClipTime);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for all eight lookups; getResourceName converts the last tried id
        // into a readable name for the NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
