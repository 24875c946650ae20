/*
 * Wraps the layout_bottom_pay_help layout, exposing a divider view and two text views, tvPrivacy
 * and tvPurchase, under a ConstraintLayout root. The inflate overloads produce the view tree and
 * delegate to bind. bind is the single place that resolves children, so code that already holds an
 * inflated view can bind it directly. Lookups run in the order divider, tvPrivacy, tvPurchase, and
 * the first absent view aborts binding with a NullPointerException naming its ID.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;

public final class LayoutBottomPayHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so a widget of any type under this ID binds without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPurchase;

  private LayoutBottomPayHelpBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPurchase) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvPrivacy = tvPrivacy;
    this.tvPurchase = tvPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomPayHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomPayHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, container, true) inflates against container for layout params,
    // adds the root to container, then binds that root.
    View root = inflater.inflate(R.layout.layout_bottom_pay_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomPayHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before searching, so after a break id names exactly the view that
    // was not found. For example, if tvPrivacy is absent, id holds the tvPrivacy ID and tvPurchase
    // is never looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPurchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      return new LayoutBottomPayHelpBinding((ConstraintLayout) rootView, divider, tvPrivacy,
          tvPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
