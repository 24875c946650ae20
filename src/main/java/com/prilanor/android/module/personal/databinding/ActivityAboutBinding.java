/*
 * Binds the activity_about layout to typed view fields. inflate builds the view tree and passes it
 * to bind, which looks up the seven required children by ID and builds the binding, or throws if
 * any of them is missing. Callers then reach the views through the public fields and the
 * LinearLayout root through getRoot.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.widget.MainFunctionItemView;
import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.personal.R;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MainFunctionItemView itemAgreement;

    @NonNull
    public final MainFunctionItemView itemFigure;

    @NonNull
    public final MainFunctionItemView itemTerm;

    @NonNull
    public final MainFunctionItemView itemUpdate;

    @NonNull
    public final ImageView ivLog;

    @NonNull
    public final ActionTitleBar titleBar;

    @NonNull
    public final TextView tvVersion;

    /**
     * Private, so instances come only from bind, which has checked every argument for null first.
     */
    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull MainFunctionItemView itemAgreement,
            @NonNull MainFunctionItemView itemFigure, @NonNull MainFunctionItemView itemTerm,
            @NonNull MainFunctionItemView itemUpdate, @NonNull ImageView ivLog,
            @NonNull ActionTitleBar titleBar, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.itemAgreement = itemAgreement;
        this.itemFigure = itemFigure;
        this.itemTerm = itemTerm;
        this.itemUpdate = itemUpdate;
        this.ivLog = ivLog;
        this.titleBar = titleBar;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; attaching
        // is done by the addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labeled block: each lookup sets id before searching, so a break leaves id naming the
        // first missing view, checked in the order item_agreement, item_figure, item_term,
        // item_update, ivLog, titleBar, tv_version.
        missingId: {
            id = R.id.item_agreement;
            MainFunctionItemView itemAgreement = ViewBindings.findChildViewById(rootView, id);
            if (itemAgreement == null) {
                break missingId;
            }

            id = R.id.item_figure;
            MainFunctionItemView itemFigure = ViewBindings.findChildViewById(rootView, id);
            if (itemFigure == null) {
                break missingId;
            }

            id = R.id.item_term;
            MainFunctionItemView itemTerm = ViewBindings.findChildViewById(rootView, id);
            if (itemTerm == null) {
                break missingId;
            }

            id = R.id.item_update;
            MainFunctionItemView itemUpdate = ViewBindings.findChildViewById(rootView, id);
            if (itemUpdate == null) {
                break missingId;
            }

            id = R.id.ivLog;
            ImageView ivLog = ViewBindings.findChildViewById(rootView, id);
            if (ivLog == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout with a different root type throws
            // ClassCastException here instead of the missing-view error.
            return new ActivityAboutBinding((LinearLayout) rootView, itemAgreement, itemFigure, itemTerm,
                    itemUpdate, ivLog, titleBar, tvVersion);
        }
        // Reached only through a break, so id holds the absent view's ID, and getResourceName
        // turns it into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
