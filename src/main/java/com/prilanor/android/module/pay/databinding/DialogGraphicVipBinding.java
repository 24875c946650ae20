/*
 * Binds the dialog_graphic_vip layout to typed fields: inflate builds the tree and hands the root
 * to bind, which looks up eight children in a fixed order and stores them with the root in a
 * holder of final fields. layoutHelp is not kept as a raw view; it is passed to
 * LayoutBottomPayHelpBinding.bind, and the field holds the result. Any failed lookup ends bind
 * with a NullPointerException naming the id. The root must be a SuperConstraintLayout for the
 * final cast to succeed.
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

import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.noober.background.view.BLTextView;

/**
 * Contain binding of dialog_graphic_vip.xml file.
 */
public final class DialogGraphicVipBinding implements ViewBinding {
    @NonNull
    private final SuperConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ImageView ivUpgradeHelp;

    @NonNull
    public final LayoutBottomPayHelpBinding layoutHelp;

    @NonNull
    public final RecyclerViewWrapper rvPrivilege;

    @NonNull
    public final RecyclerViewWrapper rvVip;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final BLTextView tvPay;

    @NonNull
    public final TextView tvTitle;

    private DialogGraphicVipBinding(@NonNull SuperConstraintLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull ImageView ivUpgradeHelp,
            @NonNull LayoutBottomPayHelpBinding layoutHelp, @NonNull RecyclerViewWrapper rvPrivilege,
            @NonNull RecyclerViewWrapper rvVip, @NonNull TextView tvIntro,
            @NonNull BLTextView tvPay, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivUpgradeHelp = ivUpgradeHelp;
        this.layoutHelp = layoutHelp;
        this.rvPrivilege = rvPrivilege;
        this.rvVip = rvVip;
        this.tvIntro = tvIntro;
        this.tvPay = tvPay;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGraphicVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGraphicVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here and the new root stays the return value.
        // With attachToParent true, the addView call below needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_graphic_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGraphicVipBinding bind(@NonNull View rootView) {
        int id;
        // Each step first records its id, then breaks out of the labeled block on null. Leaving
        // the block by break skips the return, so control reaches the throw with id still naming
        // the view that was not found.
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivUpgradeHelp;
            ImageView ivUpgradeHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivUpgradeHelp == null) {
                break missingId;
            }

            id = R.id.layoutHelp;
            View layoutHelp = ViewBindings.findChildViewById(rootView, id);
            if (layoutHelp == null) {
                break missingId;
            }
            // layoutHelp is bound only after its null check, so bind always receives a found view.
            // The lookups after it run only if this call returns.
            LayoutBottomPayHelpBinding binding_layoutHelp = LayoutBottomPayHelpBinding.bind(layoutHelp);

            id = R.id.rvPrivilege;
            RecyclerViewWrapper rvPrivilege = ViewBindings.findChildViewById(rootView, id);
            if (rvPrivilege == null) {
                break missingId;
            }

            id = R.id.rvVip;
            RecyclerViewWrapper rvVip = ViewBindings.findChildViewById(rootView, id);
            if (rvVip == null) {
                break missingId;
            }

            id = R.id.tvIntro;
            TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro == null) {
                break missingId;
            }

            id = R.id.tvPay;
            BLTextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null. A root of another class makes
            // this cast throw ClassCastException instead.
            return new DialogGraphicVipBinding((SuperConstraintLayout) rootView, ivClose,
                    ivUpgradeHelp, binding_layoutHelp, rvPrivilege, rvVip, tvIntro, tvPay,
                    tvTitle);
        }
        // For example, with tvPay missing, id is R.id.tvPay and the message ends with its full
        // resource name of the form package:id/tvPay. An id unknown to these resources would make
        // getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
