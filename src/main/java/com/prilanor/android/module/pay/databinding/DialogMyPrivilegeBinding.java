/*
 * Binds the dialog_my_privilege layout: inflate creates the view tree, and bind finds the list,
 * rvIncrease and tvIncrease views by id in that order. It wraps them, with the FrameLayout root,
 * in a holder whose final fields are set only after every lookup succeeds. A missing view ends
 * bind with a NullPointerException naming its id.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Contain binding of dialog_my_privilege.xml file.
 */
public final class DialogMyPrivilegeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerViewWrapper list;

    @NonNull
    public final RecyclerViewWrapper rvIncrease;

    @NonNull
    public final TextView tvIncrease;

    private DialogMyPrivilegeBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerViewWrapper list, @NonNull RecyclerViewWrapper rvIncrease,
            @NonNull TextView tvIncrease) {
        this.rootView = rootView;
        this.list = list;
        this.rvIncrease = rvIncrease;
        this.tvIncrease = tvIncrease;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMyPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMyPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with false returns the new root itself. Attaching is done
        // afterwards only when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_my_privilege, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMyPrivilegeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns each null result into a jump past the return. Because id was
        // updated just before the lookup, the throw below names that view, for example
        // R.id.rvIncrease when only rvIncrease is absent.
        missingId: {
            id = R.id.list;
            RecyclerViewWrapper list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.rvIncrease;
            RecyclerViewWrapper rvIncrease = ViewBindings.findChildViewById(rootView, id);
            if (rvIncrease == null) {
                break missingId;
            }

            id = R.id.tvIncrease;
            TextView tvIncrease = ViewBindings.findChildViewById(rootView, id);
            if (tvIncrease == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; any other root class throws
            // ClassCastException here.
            return new DialogMyPrivilegeBinding((FrameLayout) rootView, list, rvIncrease,
                    tvIncrease);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
