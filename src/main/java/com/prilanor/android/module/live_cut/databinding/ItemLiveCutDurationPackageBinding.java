/*
 * Binds the duration package item: a ConstraintLayout holding a pay view of type BLTextView and
 * two text views for price and time. bind looks the three children up in a fixed order, pay then
 * price then time, stops at the first one not found and reports its resource name in a
 * NullPointerException. inflate creates the layout detached, adds it to the parent only on
 * request, and then binds it, so each returned binding has all three views.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLTextView;

public final class ItemLiveCutDurationPackageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BLTextView liveCutPackagePay;

    @NonNull
    public final TextView liveCutPackagePrice;

    @NonNull
    public final TextView liveCutPackageTime;

    private ItemLiveCutDurationPackageBinding(@NonNull ConstraintLayout rootView,
            @NonNull BLTextView liveCutPackagePay, @NonNull TextView liveCutPackagePrice,
            @NonNull TextView liveCutPackageTime) {
        this.rootView = rootView;
        this.liveCutPackagePay = liveCutPackagePay;
        this.liveCutPackagePrice = liveCutPackagePrice;
        this.liveCutPackageTime = liveCutPackageTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveCutDurationPackageBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the ID of whichever lookup failed is still readable
        // after a break.
        int id;
        missingId: {
            // Assigning id before each lookup is what lets the error path name the exact child;
            // moving it after the lookup would report the wrong one.
            id = R.id.live_cut_package_pay;
            BLTextView liveCutPackagePay = ViewBindings.findChildViewById(rootView, id);
            if (liveCutPackagePay == null) {
                break missingId;
            }

            id = R.id.live_cut_package_price;
            TextView liveCutPackagePrice = ViewBindings.findChildViewById(rootView, id);
            if (liveCutPackagePrice == null) {
                break missingId;
            }

            id = R.id.live_cut_package_time;
            TextView liveCutPackageTime = ViewBindings.findChildViewById(rootView, id);
            if (liveCutPackageTime == null) {
                break missingId;
            }

            // The root is cast only after all lookups pass, so a missing child is reported before
            // a wrong root type would be.
            return new ItemLiveCutDurationPackageBinding((ConstraintLayout) rootView,
                    liveCutPackagePay, liveCutPackagePrice, liveCutPackageTime);
        }
        // Example: if price is absent, id still holds R.id.live_cut_package_price when the break
        // fires, the message ends with that resource's name, and time is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemLiveCutDurationPackageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the item is created standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveCutDurationPackageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached with parent used only for layout parameters; attaching happens through
        // addView, which needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.item_live_cut_duration_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
