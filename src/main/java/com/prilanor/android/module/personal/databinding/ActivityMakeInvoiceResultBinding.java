/*
 * Binds the activity_make_invoice_result layout to sixteen typed view fields plus its
 * ConstraintLayout root. Callers either inflate the layout through the inflate overloads or pass
 * an existing tree to bind, and both routes meet in bind. bind checks the ids one after another
 * and throws on the first absent view, naming it. Once bind returns, every field refers to a view
 * found in that tree.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.personal.R;

public final class ActivityMakeInvoiceResultBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPriceNext;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvEin;

  @NonNull
  public final TextView tvEinShow;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailShow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameShow;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceShow;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStateClickHint;

  @NonNull
  public final TextView tvStateShow;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeShow;

  /**
   * Only bind calls this constructor, and only after all sixteen lookups have succeeded; it does
   * nothing but assign fields.
   */
  private ActivityMakeInvoiceResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPriceNext, @NonNull ActionTitleBar titleBar, @NonNull TextView tvEin,
      @NonNull TextView tvEinShow, @NonNull TextView tvEmail, @NonNull TextView tvEmailShow,
      @NonNull TextView tvName, @NonNull TextView tvNameShow, @NonNull TextView tvOrderCount,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceShow, @NonNull TextView tvState,
      @NonNull TextView tvStateClickHint, @NonNull TextView tvStateShow, @NonNull TextView tvTime,
      @NonNull TextView tvTimeShow) {
    this.rootView = rootView;
    this.ivPriceNext = ivPriceNext;
    this.titleBar = titleBar;
    this.tvEin = tvEin;
    this.tvEinShow = tvEinShow;
    this.tvEmail = tvEmail;
    this.tvEmailShow = tvEmailShow;
    this.tvName = tvName;
    this.tvNameShow = tvNameShow;
    this.tvOrderCount = tvOrderCount;
    this.tvPrice = tvPrice;
    this.tvPriceShow = tvPriceShow;
    this.tvState = tvState;
    this.tvStateClickHint = tvStateClickHint;
    this.tvStateShow = tvStateShow;
    this.tvTime = tvTime;
    this.tvTimeShow = tvTimeShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeInvoiceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeInvoiceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so that it can build LayoutParams; the root is not
    // attached by this call.
    View root = inflater.inflate(R.layout.activity_make_invoice_result, parent, false);
    // attachToParent set to true needs a non-null parent. Attaching happens before binding, so a
    // failed bind leaves the root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeInvoiceResultBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // Views are checked in field order. When several are missing, the message names the earliest
    // one, for example ivPriceNext ahead of tvTime.
    missingId: {
      id = R.id.ivPriceNext;
      // The generic lookup casts on assignment, so a view with this id but the wrong class throws
      // ClassCastException, not the missing-view exception.
      ImageView ivPriceNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceNext == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEin;
      TextView tvEin = ViewBindings.findChildViewById(rootView, id);
      if (tvEin == null) {
        break missingId;
      }

      id = R.id.tvEinShow;
      TextView tvEinShow = ViewBindings.findChildViewById(rootView, id);
      if (tvEinShow == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailShow;
      TextView tvEmailShow = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailShow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameShow;
      TextView tvNameShow = ViewBindings.findChildViewById(rootView, id);
      if (tvNameShow == null) {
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

      id = R.id.tvPriceShow;
      TextView tvPriceShow = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceShow == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvStateClickHint;
      TextView tvStateClickHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStateClickHint == null) {
        break missingId;
      }

      id = R.id.tvStateShow;
      TextView tvStateShow = ViewBindings.findChildViewById(rootView, id);
      if (tvStateShow == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeShow;
      TextView tvTimeShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeShow == null) {
        break missingId;
      }

      // Casting rootView here means a root that is not a ConstraintLayout fails with
      // ClassCastException, and only once every child lookup has passed.
      return new ActivityMakeInvoiceResultBinding((ConstraintLayout) rootView, ivPriceNext,
          titleBar, tvEin, tvEinShow, tvEmail, tvEmailShow, tvName, tvNameShow, tvOrderCount,
          tvPrice, tvPriceShow, tvState, tvStateClickHint, tvStateShow, tvTime, tvTimeShow);
    }
    // id still holds the value that failed when the block broke out, so the name resolved here
    // identifies the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
