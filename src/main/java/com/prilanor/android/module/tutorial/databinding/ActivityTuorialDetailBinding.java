/*
 * Binds the activity_tuorial_detail layout's two image views, player view, title bar layout and
 * title text to typed fields. inflate inflates the layout and passes the root to bind. bind finds
 * the five views by id in field order and builds the binding only if all of them exist; otherwise
 * it throws a NullPointerException naming the first missing id. The root must be a FrameLayout,
 * since bind casts it.
 */
package com.prilanor.android.module.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.LocalExoPlayerView;
import com.prilanor.android.module.tutorial.R;

public final class ActivityTuorialDetailBinding implements ViewBinding {

    /**
     * Private and reached through getRoot; every public field is a view found inside it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LocalExoPlayerView player;

    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final TextView tvTitle;

    private ActivityTuorialDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivShare, @NonNull LocalExoPlayerView player,
            @NonNull LinearLayout titleBar, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.player = player;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and no container layout params apply.
     */
    @NonNull
    public static ActivityTuorialDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuorialDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so inflate returns the layout root, which bind needs; when
        // attachToParent is true the root is added afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_tuorial_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuorialDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that on break it still names the view not found; if
        // ivBack and ivShare exist but player does not, the message names player.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.player;
            LocalExoPlayerView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.titleBar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five views were found; a root that is not a FrameLayout throws
            // ClassCastException here.
            return new ActivityTuorialDetailBinding((FrameLayout) rootView, ivBack, ivShare, player,
                    titleBar, tvTitle);
        }
        // Converts the numeric id into its full resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
