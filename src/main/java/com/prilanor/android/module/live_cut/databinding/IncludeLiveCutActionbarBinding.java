/*
 * Binds the three child views of the live-cut action bar layout to typed fields, so callers reach
 * them without repeated lookups. inflate puts the layout straight into a parent the caller
 * supplies, and bind then searches that parent for each child by ID. A child that cannot be found
 * stops binding with a NullPointerException naming its resource. The private constructor is
 * reached only after all three lookups succeed, so a returned binding holds three non-null views.
 * getRoot returns the view passed to bind, not a view created by this layout.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;

public final class IncludeLiveCutActionbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView liveCutActionBarBack;

    @NonNull
    public final TextView liveCutActionBarCenterTitle;

    @NonNull
    public final AppCompatImageView liveCutActionBarRightBtn;

    private IncludeLiveCutActionbarBinding(@NonNull View rootView,
            @NonNull AppCompatImageView liveCutActionBarBack,
            @NonNull TextView liveCutActionBarCenterTitle,
            @NonNull AppCompatImageView liveCutActionBarRightBtn) {
        this.rootView = rootView;
        this.liveCutActionBarBack = liveCutActionBarBack;
        this.liveCutActionBarCenterTitle = liveCutActionBarCenterTitle;
        this.liveCutActionBarRightBtn = liveCutActionBarRightBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeLiveCutActionbarBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after an early break, it still holds the ID
        // of the lookup that failed.
        int id;
        missingId: {
            id = R.id.live_cut_action_bar_back;
            AppCompatImageView liveCutActionBarBack = ViewBindings.findChildViewById(rootView, id);
            if (liveCutActionBarBack == null) {
                break missingId;
            }

            // Lookups run back button, title, right button; when several are absent only the first
            // in this order is reported.
            id = R.id.live_cut_action_bar_center_title;
            TextView liveCutActionBarCenterTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveCutActionBarCenterTitle == null) {
                break missingId;
            }

            id = R.id.live_cut_action_bar_right_btn;
            AppCompatImageView liveCutActionBarRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (liveCutActionBarRightBtn == null) {
                break missingId;
            }

            return new IncludeLiveCutActionbarBinding(rootView, liveCutActionBarBack,
                    liveCutActionBarCenterTitle, liveCutActionBarRightBtn);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its resource
        // name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static IncludeLiveCutActionbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the layout is inflated directly into it and the parent itself
        // becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so bind, which searches
        // parent, finds them as its children.
        inflater.inflate(R.layout.include_live_cut_actionbar, parent);
        return bind(parent);
    }
}
