/*
 * Binds the failed-video item, a BLConstraintLayout root with an icon, a delete label and a tip
 * text. bind resolves them in that order and throws a NullPointerException with the resource name
 * of the first one it cannot find. inflate creates the view detached, adds it to the parent only
 * on request, then binds the new root.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class ItemLiveCutVideoFailedBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final ImageView ivVideoFail;

    @NonNull
    public final BLTextView tvDel;

    @NonNull
    public final TextView tvTip;

    private ItemLiveCutVideoFailedBinding(@NonNull BLConstraintLayout rootView,
            @NonNull ImageView ivVideoFail, @NonNull BLTextView tvDel, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.ivVideoFail = ivVideoFail;
        this.tvDel = tvDel;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveCutVideoFailedBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the failing lookup's ID is still available after a
        // break.
        int id;
        missingId: {
            id = R.id.iv_video_fail;
            ImageView ivVideoFail = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoFail == null) {
                break missingId;
            }

            // Looked up only after the icon is found, so when both are missing the message names
            // iv_video_fail.
            id = R.id.tv_del;
            BLTextView tvDel = ViewBindings.findChildViewById(rootView, id);
            if (tvDel == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // Casting the root to BLConstraintLayout means bind accepts only this layout's own
            // root, not an arbitrary container.
            return new ItemLiveCutVideoFailedBinding((BLConstraintLayout) rootView, ivVideoFail,
                    tvDel, tvTip);
        }
        // Reached only through a break; getResourceName turns the stored numeric ID into a
        // readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemLiveCutVideoFailedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the item is created standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveCutVideoFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here; the flag is applied through addView
        // below, so parent must be non-null whenever it is true.
        View root = inflater.inflate(R.layout.item_live_cut_video_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
