/*
 * Binds the activity_invoice_pdf layout to a LinearLayout field named list and a title bar, inside
 * a ConstraintLayout root. inflate builds the tree without attaching it and passes it to bind.
 * bind checks both IDs in order and throws an exception that names the first one that is absent.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.personal.R;

public final class ActivityInvoicePdfBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout list;

    @NonNull
    public final ActionTitleBar titleBar;

    private ActivityInvoicePdfBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout list,
            @NonNull ActionTitleBar titleBar) {
        this.rootView = rootView;
        this.list = list;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvoicePdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvoicePdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching is a separate addView, and passing attachToParent true
        // with a null parent throws.
        View root = inflater.inflate(R.layout.activity_invoice_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInvoicePdfBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // list is checked before titleBar, so if both are absent the error names list.
        missingId: {
            id = R.id.list;
            LinearLayout list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
            return new ActivityInvoicePdfBinding((ConstraintLayout) rootView, list, titleBar);
        }
        // Resolves id to its resource name, so the message shows the view ID by name rather than
        // as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
