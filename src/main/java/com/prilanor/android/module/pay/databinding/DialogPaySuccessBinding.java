/*
 * Binds the dialog_pay_success layout to ten typed child fields plus its SuperConstraintLayout
 * root. inflate builds the tree and passes the root to bind, which looks up each child by id in
 * constructor order. bind stops at the first absent child with a NullPointerException naming it.
 * The private constructor runs only after all ten lookups succeed, so each final field of a
 * returned holder refers to a view that was found.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

/**
 * Contain binding of dialog_pay_success.xml file.
 */
public final class DialogPaySuccessBinding implements ViewBinding {
    @NonNull
    private final SuperConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ImageView ivSuccess;

    /**
     * Typed AppThemeButton. bind's assignment casts to that class, so a view of another class
     * under this id throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final AppThemeButton tvComplete;

    @NonNull
    public final TextView tvMenuMethod;

    @NonNull
    public final TextView tvMenuName;

    @NonNull
    public final TextView tvMenuPrice;

    @NonNull
    public final TextView tvMethod;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so a holder exists only through bind.
     */
    private DialogPaySuccessBinding(@NonNull SuperConstraintLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull ImageView ivSuccess,
            @NonNull AppThemeButton tvComplete, @NonNull TextView tvMenuMethod,
            @NonNull TextView tvMenuName, @NonNull TextView tvMenuPrice,
            @NonNull TextView tvMethod, @NonNull TextView tvName, @NonNull TextView tvPrice,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivSuccess = ivSuccess;
        this.tvComplete = tvComplete;
        this.tvMenuMethod = tvMenuMethod;
        this.tvMenuName = tvMenuName;
        this.tvMenuPrice = tvMenuPrice;
        this.tvMethod = tvMethod;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the returned view while the parent still supplies its
        // layout params. When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaySuccessBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the return and reaches the throw, with id left on
        // the view whose lookup came back null. Later ids are not searched.
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivSuccess;
            ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
            if (ivSuccess == null) {
                break missingId;
            }

            id = R.id.tvComplete;
            AppThemeButton tvComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }

            // The tvMenu lookups come before tvMethod, tvName and tvPrice, matching the
            // constructor. So if both tvMenuPrice and tvPrice are missing, the message names
            // tvMenuPrice.
            id = R.id.tvMenuMethod;
            TextView tvMenuMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuMethod == null) {
                break missingId;
            }

            id = R.id.tvMenuName;
            TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuName == null) {
                break missingId;
            }

            id = R.id.tvMenuPrice;
            TextView tvMenuPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuPrice == null) {
                break missingId;
            }

            id = R.id.tvMethod;
            TextView tvMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvMethod == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after ten non-null lookups. The cast throws ClassCastException if the
            // layout root is not a SuperConstraintLayout.
            return new DialogPaySuccessBinding((SuperConstraintLayout) rootView, ivClose, ivSuccess,
                    tvComplete, tvMenuMethod, tvMenuName, tvMenuPrice, tvMethod, tvName, tvPrice,
                    tvTitle);
        }
        // For example, a missing ivSuccess leaves id at R.id.ivSuccess. The message then becomes
        // "Missing required view with ID: " followed by a name of the form package:id/ivSuccess.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
