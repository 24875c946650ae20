/*
 * Gives typed access to the invoice-order layout: a LinearLayout list, a title bar and two text
 * views. inflate builds the tree and passes it to bind, which checks the four children in order
 * and throws for the first one absent, so a returned binding has none null.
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
import com.prilanor.android.module.personal.R;

/**
 * Fields are final and filled once by the private constructor that bind calls.
 */
public final class ActivityShowInvoiceOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvPrice;

  private ActivityShowInvoiceOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout list, @NonNull ActionTitleBar titleBar, @NonNull TextView tvOrderCount,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.list = list;
    this.titleBar = titleBar;
    this.tvOrderCount = tvOrderCount;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowInvoiceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowInvoiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand when asked; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_show_invoice_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowInvoiceOrderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so when a search returns null and the
    // block is left, the message below reports exactly that child; with list and tvPrice both
    // missing it reports list.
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

      id = R.id.tvOrderCount;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ActivityShowInvoiceOrderBinding((LinearLayout) rootView, list, titleBar,
          tvOrderCount, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
