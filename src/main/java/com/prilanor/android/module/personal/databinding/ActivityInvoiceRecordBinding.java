/*
 * Binds the activity_invoice_record layout to a drag-refresh recycler and a title bar inside a
 * LinearLayout root. inflate builds the tree and passes it to bind, which finds both views by ID.
 * bind then either returns the binding or throws an exception that names the first missing ID.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.module.personal.R;

public final class ActivityInvoiceRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DragRefreshRecyclerView rv;

    @NonNull
    public final ActionTitleBar titleBar;

    /**
     * Reached only from bind, after both views have been found, so rv and titleBar are never null.
     */
    private ActivityInvoiceRecordBinding(@NonNull LinearLayout rootView,
            @NonNull DragRefreshRecyclerView rv, @NonNull ActionTitleBar titleBar) {
        this.rootView = rootView;
        this.rv = rv;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; the optional addView below does the attaching and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_invoice_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInvoiceRecordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // rv is looked up before titleBar; a break leaves id at the ID that was just tried.
        missingId: {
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

            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new ActivityInvoiceRecordBinding((LinearLayout) rootView, rv, titleBar);
        }
        // Reachable only by a break; turns the last id that was set into its resource name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
