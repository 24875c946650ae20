/*
 * Binds the layout holding a titled video list: a title, a view-all text and a
 * RecyclerViewWrapper, all children of a ConstraintLayout root. inflate builds the layout and
 * passes its root to bind. bind finds the three children by ID and either returns a binding
 * holding them or throws naming the first missing ID.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class SubFragLiveCutVideosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerViewWrapper rvVideos;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViewAll;

    private SubFragLiveCutVideosBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerViewWrapper rvVideos, @NonNull TextView tvTitle,
            @NonNull TextView tvViewAll) {
        this.rootView = rootView;
        this.rvVideos = rvVideos;
        this.tvTitle = tvTitle;
        this.tvViewAll = tvViewAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubFragLiveCutVideosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubFragLiveCutVideosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout root, not parent, comes back for bind. A true
        // attachToParent requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.sub_frag_live_cut_videos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubFragLiveCutVideosBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // The layout IDs are snake_case, such as rv_videos, while the fields are camelCase, such
        // as rvVideos. id is set before each search, so a break leaves it holding the missing one.
        // The order checked is list, title, then view-all.
        missingId: {
            id = R.id.rv_videos;
            RecyclerViewWrapper rvVideos = ViewBindings.findChildViewById(rootView, id);
            if (rvVideos == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_view_all;
            TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            return new SubFragLiveCutVideosBinding((ConstraintLayout) rootView, rvVideos, tvTitle,
                    tvViewAll);
        }
        // Converts the ID to its resource name for the message. The root is cast to
        // ConstraintLayout only after all three children are found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
