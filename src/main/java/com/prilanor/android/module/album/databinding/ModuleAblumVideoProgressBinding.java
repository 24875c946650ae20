/*
 * Wraps the video progress layout, giving direct access to its title, progress view, divider and
 * cancel text under a ConstraintLayout root. Either inflate overload ends in bind, which resolves
 * the four children by id in a fixed order and throws if one is missing, so callers never see a
 * partly filled binding.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;
import com.prilanor.android.progressive.progress.ProgressView;

public final class ModuleAblumVideoProgressBinding implements ViewBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final View divider;
    @NonNull
    public final ProgressView progress;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView title;

    private ModuleAblumVideoProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel, @NonNull View divider, @NonNull ProgressView progress, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.divider = divider;
        this.progress = progress;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ModuleAblumVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleAblumVideoProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the same bind path runs in both cases; a true
        // attachToParent then adds the root to parent, which must not be null.
        View root = inflater.inflate(R.layout.module_ablum_video_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleAblumVideoProgressBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so if cancel, divider, progress or title is missing, the
        // exception message names that resource.
        int id = R.id.cancel;
        TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cancel != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.progress;
                ProgressView progress = (ProgressView) ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // The root is cast to ConstraintLayout only after all four children are
                        // found, so a wrong root type surfaces as a ClassCastException rather than
                        // the missing-view error.
                        return new ModuleAblumVideoProgressBinding((ConstraintLayout) rootView, cancel, divider, progress, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
