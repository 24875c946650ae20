/*
 * Binds a filter label item whose root is a BLLinearLayout holding a name text and a count text.
 * inflate builds the layout detached, adds it to the parent only on request, then passes the root
 * to bind. bind looks up both text views by ID and throws a NullPointerException naming the first
 * one it cannot find. labelBg and getRoot refer to the same root view.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLLinearLayout;

public final class ItemFilterLabelBinding implements ViewBinding {
    @NonNull
    private final BLLinearLayout rootView;

    @NonNull
    public final BLLinearLayout labelBg;

    @NonNull
    public final TextView labelCount;

    @NonNull
    public final TextView labelName;

    private ItemFilterLabelBinding(@NonNull BLLinearLayout rootView,
            @NonNull BLLinearLayout labelBg, @NonNull TextView labelCount,
            @NonNull TextView labelName) {
        this.rootView = rootView;
        this.labelBg = labelBg;
        this.labelCount = labelCount;
        this.labelName = labelName;
    }

    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // labelBg is the root itself, cast rather than looked up, so it needs no null check; a
            // root of another type fails here with a ClassCastException.
            BLLinearLayout labelBg = (BLLinearLayout) rootView;
            id = R.id.label_count;
            TextView labelCount = ViewBindings.findChildViewById(rootView, id);
            if (labelCount == null) {
                break missingId;
            }

            // Looked up only after the count succeeds; if both are absent the message names
            // label_count.
            id = R.id.label_name;
            TextView labelName = ViewBindings.findChildViewById(rootView, id);
            if (labelName == null) {
                break missingId;
            }

            return new ItemFilterLabelBinding((BLLinearLayout) rootView, labelBg, labelCount,
                    labelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFilterLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the item is created standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false and handled by addView below instead; parent must then
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_filter_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
