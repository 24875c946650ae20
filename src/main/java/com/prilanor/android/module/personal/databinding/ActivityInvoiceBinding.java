/*
 * Binds the activity_invoice layout to four typed views under a LinearLayout root: a TextView
 * named btnNext, a drag-refresh recycler, a title bar and a total text view. inflate builds the
 * tree unattached and then calls bind. bind either returns a complete binding or throws an
 * exception that names the first missing ID.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.module.personal.R;

public final class ActivityInvoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final DragRefreshRecyclerView rv;

    @NonNull
    public final ActionTitleBar titleBar;

    @NonNull
    public final TextView tvTotal;

    private ActivityInvoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
            @NonNull DragRefreshRecyclerView rv, @NonNull ActionTitleBar titleBar,
            @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.rv = rv;
        this.titleBar = titleBar;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Unattached inflation with no parent; the caller must add the root to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false lets the inflater take layout params from it
        // without adding the view twice.
        View root = inflater.inflate(R.layout.activity_invoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInvoiceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookup order is btnNext, rv, titleBar, tvTotal, and only the first absent view is
        // reported; for example, if both rv and tvTotal are missing, the message names rv.
        missingId: {
            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.rv;
            DragRefreshRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityInvoiceBinding((LinearLayout) rootView, btnNext, rv, titleBar, tvTotal);
        }
        // id still holds the value set just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
