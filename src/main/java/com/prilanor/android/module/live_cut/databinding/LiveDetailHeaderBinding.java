/*
 * Binds the views of the live detail header layout to typed fields so callers can reach them
 * without repeated lookups. The static inflate overloads create the layout and hand its root to
 * bind. bind looks up each of the thirteen child views by ID, then either builds the binding or
 * throws naming the first ID it could not find. Once built, the instance only holds references and
 * never reassigns them, and getRoot returns the same root view that was inflated or passed to
 * bind.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.detail.widget.MaskImageView;
import com.prilanor.android.module.live_cut.detail.widget.VideoStateView;
import com.google.android.material.tabs.TabLayout;
import com.noober.background.view.BLTextView;

public final class LiveDetailHeaderBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed through getRoot. bind casts the view it
     * receives to this type, so the layout's top element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space headerBgBottom;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final MaskImageView ivHeaderBg;

    @NonNull
    public final VideoStateView ivVideoState;

    @NonNull
    public final View tabBg;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final BLTextView tvCompleteDuration;

    @NonNull
    public final BLTextView tvLiveState;

    @NonNull
    public final TextView tvLiveTitle;

    @NonNull
    public final TextView tvVideoState;

    @NonNull
    public final View whiteMask;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * present. The arguments are stored as given.
     */
    private LiveDetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Space headerBgBottom,
            @NonNull ImageView ivCover, @NonNull ImageView ivFilter,
            @NonNull MaskImageView ivHeaderBg, @NonNull VideoStateView ivVideoState,
            @NonNull View tabBg, @NonNull TabLayout tabLayout, @NonNull TextView tvAuthorName,
            @NonNull BLTextView tvCompleteDuration, @NonNull BLTextView tvLiveState,
            @NonNull TextView tvLiveTitle, @NonNull TextView tvVideoState, @NonNull View whiteMask) {
        this.rootView = rootView;
        this.headerBgBottom = headerBgBottom;
        this.ivCover = ivCover;
        this.ivFilter = ivFilter;
        this.ivHeaderBg = ivHeaderBg;
        this.ivVideoState = ivVideoState;
        this.tabBg = tabBg;
        this.tabLayout = tabLayout;
        this.tvAuthorName = tvAuthorName;
        this.tvCompleteDuration = tvCompleteDuration;
        this.tvLiveState = tvLiveState;
        this.tvLiveTitle = tvLiveTitle;
        this.tvVideoState = tvVideoState;
        this.whiteMask = whiteMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent supplies layout params for the root and the root is
     * not attached anywhere.
     */
    @NonNull
    public static LiveDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the layout's own root
        // rather than parent, which bind needs, while parent is still used to build layout params
        // for that root. Attaching is done afterwards by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.live_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveDetailHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each step stores the ID in id before searching, so when a lookup returns null and the
        // block is left, id still names the missing view. Views are checked in this order, so if
        // both ivCover and tabLayout are absent, the error reports ivCover.
        missingId: {
            id = R.id.headerBgBottom;
            Space headerBgBottom = ViewBindings.findChildViewById(rootView, id);
            if (headerBgBottom == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivFilter;
            ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.ivHeaderBg;
            MaskImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderBg == null) {
                break missingId;
            }

            id = R.id.ivVideoState;
            VideoStateView ivVideoState = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoState == null) {
                break missingId;
            }

            id = R.id.tabBg;
            View tabBg = ViewBindings.findChildViewById(rootView, id);
            if (tabBg == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvAuthorName;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }

            id = R.id.tvCompleteDuration;
            BLTextView tvCompleteDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleteDuration == null) {
                break missingId;
            }

            id = R.id.tvLiveState;
            BLTextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveState == null) {
                break missingId;
            }

            id = R.id.tvLiveTitle;
            TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveTitle == null) {
                break missingId;
            }

            id = R.id.tvVideoState;
            TextView tvVideoState = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoState == null) {
                break missingId;
            }

            id = R.id.whiteMask;
            View whiteMask = ViewBindings.findChildViewById(rootView, id);
            if (whiteMask == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed. The cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new LiveDetailHeaderBinding((ConstraintLayout) rootView, headerBgBottom, ivCover,
                    ivFilter, ivHeaderBg, ivVideoState, tabBg, tabLayout, tvAuthorName,
                    tvCompleteDuration, tvLiveState, tvLiveTitle, tvVideoState, whiteMask);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names a layout ID rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
