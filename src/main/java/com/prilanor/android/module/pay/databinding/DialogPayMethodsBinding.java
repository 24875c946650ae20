/*
 * Binds the dialog_pay_methods layout to fifteen typed child fields plus its SuperConstraintLayout
 * root. inflate creates the tree and calls bind, which fetches each child by id in the order of
 * the constructor's parameters. It stops at the first absent child and throws a
 * NullPointerException that names it. Only when all fifteen lookups succeed does the private
 * constructor run, so every field of a returned holder is non-null and final.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

/**
 * Contain binding of dialog_pay_methods.xml file.
 */
public final class DialogPayMethodsBinding implements ViewBinding {
    @NonNull
    private final SuperConstraintLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class carrying the divider id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivAli;

    @NonNull
    public final CheckImageView ivAliCheck;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ImageView ivWx;

    @NonNull
    public final CheckImageView ivWxCheck;

    @NonNull
    public final ConstraintLayout layoutAli;

    @NonNull
    public final ConstraintLayout layoutWx;

    @NonNull
    public final TextView tvAli;

    @NonNull
    public final TextView tvOrderName;

    /**
     * Typed as AppThemeButton. bind's assignment casts to that class, so a view of another class
     * under the tvPay id fails bind with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final AppThemeButton tvPay;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWx;

    @NonNull
    public final TextView tvWxPayLimit;

    /**
     * Private, so instances come only from bind, after every argument has passed a null check.
     */
    private DialogPayMethodsBinding(@NonNull SuperConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView ivAli, @NonNull CheckImageView ivAliCheck,
            @NonNull AppCompatImageView ivClose, @NonNull ImageView ivWx,
            @NonNull CheckImageView ivWxCheck, @NonNull ConstraintLayout layoutAli,
            @NonNull ConstraintLayout layoutWx, @NonNull TextView tvAli,
            @NonNull TextView tvOrderName, @NonNull AppThemeButton tvPay,
            @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvWx,
            @NonNull TextView tvWxPayLimit) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivAli = ivAli;
        this.ivAliCheck = ivAliCheck;
        this.ivClose = ivClose;
        this.ivWx = ivWx;
        this.ivWxCheck = ivWxCheck;
        this.layoutAli = layoutAli;
        this.layoutWx = layoutWx;
        this.tvAli = tvAli;
        this.tvOrderName = tvOrderName;
        this.tvPay = tvPay;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvWx = tvWx;
        this.tvWxPayLimit = tvWxPayLimit;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayMethodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayMethodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params, and the returned view is the new root. With
        // attachToParent true, a non-null parent is needed for addView.
        View root = inflater.inflate(R.layout.dialog_pay_methods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayMethodsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every one of the fifteen lookups, so when a break leaves the
        // block it still holds the id of the first missing view. Views after that one are never
        // looked up.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivAli;
            ImageView ivAli = ViewBindings.findChildViewById(rootView, id);
            if (ivAli == null) {
                break missingId;
            }

            id = R.id.ivAliCheck;
            CheckImageView ivAliCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivAliCheck == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivWx;
            ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
            if (ivWx == null) {
                break missingId;
            }

            id = R.id.ivWxCheck;
            CheckImageView ivWxCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivWxCheck == null) {
                break missingId;
            }

            id = R.id.layoutAli;
            // Lookups follow the constructor's parameter order, not the layout's nesting. Each
            // search covers the tree under rootView, so a nested view is found as well as a direct
            // child.
            ConstraintLayout layoutAli = ViewBindings.findChildViewById(rootView, id);
            if (layoutAli == null) {
                break missingId;
            }

            id = R.id.layoutWx;
            ConstraintLayout layoutWx = ViewBindings.findChildViewById(rootView, id);
            if (layoutWx == null) {
                break missingId;
            }

            id = R.id.tvAli;
            TextView tvAli = ViewBindings.findChildViewById(rootView, id);
            if (tvAli == null) {
                break missingId;
            }

            id = R.id.tvOrderName;
            TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderName == null) {
                break missingId;
            }

            id = R.id.tvPay;
            AppThemeButton tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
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

            id = R.id.tvWx;
            TextView tvWx = ViewBindings.findChildViewById(rootView, id);
            if (tvWx == null) {
                break missingId;
            }

            // This is the last lookup; if it succeeds, control falls to the return and the throw
            // path after the label is skipped.
            id = R.id.tvWxPayLimit;
            TextView tvWxPayLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvWxPayLimit == null) {
                break missingId;
            }

            // Arguments follow the constructor's order exactly. The root cast requires the
            // layout's root to be a SuperConstraintLayout.
            return new DialogPayMethodsBinding((SuperConstraintLayout) rootView, divider, ivAli,
                    ivAliCheck, ivClose, ivWx, ivWxCheck, layoutAli, layoutWx, tvAli, tvOrderName,
                    tvPay, tvPrice, tvTitle, tvWx, tvWxPayLimit);
        }
        // For example, if ivWxCheck is absent while the five views before it exist, id is
        // R.id.ivWxCheck here. The message then ends with its resource name, of the form
        // package:id/ivWxCheck.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
