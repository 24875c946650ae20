/*
 * Wraps an inflated function-item row layout in an object that holds typed references to its
 * LinearLayout root and five child views, so callers reach them without repeated id lookups. Both
 * inflate overloads lead into bind. bind resolves every required child by id and fails with the
 * resource name of the first absent one. The private constructor only stores what bind found, so a
 * binding never holds a null field. getRoot returns the LinearLayout that bind cast from the given
 * view.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;

public final class LayoutFunctionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divideSmallBottomV;

  @NonNull
  public final ImageView ivLeftFuctionIcon;

  @NonNull
  public final TextView ivLeftFuctionName;

  @NonNull
  public final TextView tvRightFuctionName;

  @NonNull
  public final TextView tvRightRedHint;

  private LayoutFunctionItemBinding(@NonNull LinearLayout rootView,
      @NonNull View divideSmallBottomV, @NonNull ImageView ivLeftFuctionIcon,
      @NonNull TextView ivLeftFuctionName, @NonNull TextView tvRightFuctionName,
      @NonNull TextView tvRightRedHint) {
    this.rootView = rootView;
    this.divideSmallBottomV = divideSmallBottomV;
    this.ivLeftFuctionIcon = ivLeftFuctionIcon;
    this.ivLeftFuctionName = ivLeftFuctionName;
    this.tvRightFuctionName = tvRightFuctionName;
    this.tvRightRedHint = tvRightRedHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachment left off, so the parent can supply layout
    // parameters for the root while attachment stays a separate step. The value passed to bind is
    // therefore always the inflated root, never the parent. If attachToParent is true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_function_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFunctionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each successful lookup falls through to the next one, and a break leaves id set to the
    // lookup that failed. For example, if divide_small_bottom_v is found but iv_left_fuction_icon
    // is not, the message names iv_left_fuction_icon and the remaining three ids are never
    // checked.
    missingId: {
      id = R.id.divide_small_bottom_v;
      View divideSmallBottomV = ViewBindings.findChildViewById(rootView, id);
      if (divideSmallBottomV == null) {
        break missingId;
      }

      id = R.id.iv_left_fuction_icon;
      ImageView ivLeftFuctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftFuctionIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_fuction_name;
      TextView ivLeftFuctionName = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftFuctionName == null) {
        break missingId;
      }

      id = R.id.tv_right_fuction_name;
      TextView tvRightFuctionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFuctionName == null) {
        break missingId;
      }

      id = R.id.tv_right_red_hint;
      TextView tvRightRedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRedHint == null) {
        break missingId;
      }

      // This line is reached only when all five lookups return views. The cast requires rootView
      // to be a LinearLayout and otherwise throws ClassCastException.
      return new LayoutFunctionItemBinding((LinearLayout) rootView, divideSmallBottomV,
          ivLeftFuctionIcon, ivLeftFuctionName, tvRightFuctionName, tvRightRedHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
