/*
 * Holds typed references to the views of the selector fragment layout: a select button, a hint
 * text, a selected-items list and a selector view, all under a ConstraintLayout root. The inflate
 * methods build the layout and delegate to bind, which looks up each child by id and fails fast if
 * any is absent, so a successfully built instance always has every field non-null.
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
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ModuleAblumFragmentSeclectorBinding implements ViewBinding {
    @NonNull
    public final TextView btnSelect;
    @NonNull
    public final ConstraintLayout layoutSelector;
    @NonNull
    public final RecyclerViewWrapper selectedList;
    @NonNull
    public final View selector;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvSelectorHint;

    private ModuleAblumFragmentSeclectorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSelect, @NonNull ConstraintLayout layoutSelector, @NonNull RecyclerViewWrapper selectedList, @NonNull View selector, @NonNull TextView tvSelectorHint) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.layoutSelector = layoutSelector;
        this.selectedList = selectedList;
        this.selector = selector;
        this.tvSelectorHint = tvSelectorHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ModuleAblumFragmentSeclectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleAblumFragmentSeclectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters can be resolved; attaching is done by
        // hand below, which means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.module_ablum_fragment_seclector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleAblumFragmentSeclectorBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails the exception names the
        // first missing view in this order: btnSelect, selectedList, selector, tvSelectorHint.
        int id = R.id.btnSelect;
        TextView btnSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnSelect != null) {
            // The root view must itself be a ConstraintLayout; any other type fails here with a
            // ClassCastException.
            ConstraintLayout layoutSelector = (ConstraintLayout) rootView;
            id = R.id.selectedList;
            RecyclerViewWrapper selectedList = (RecyclerViewWrapper) ViewBindings.findChildViewById(rootView, id);
            if (selectedList != null) {
                id = R.id.selector;
                View selector = ViewBindings.findChildViewById(rootView, id);
                if (selector != null) {
                    id = R.id.tvSelectorHint;
                    TextView tvSelectorHint = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvSelectorHint != null) {
                        return new ModuleAblumFragmentSeclectorBinding(layoutSelector, btnSelect, layoutSelector, selectedList, selector, tvSelectorHint);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
