/*
 * Binds the frag_place layout: a ConstraintLayout root with eleven required child views, namely
 * four LinearLayouts, five plain Views, an AppCompatImageView and a TextView. Inflation always
 * runs through bind, which searches the views in field order and throws a NullPointerException
 * naming the first absent id. Only a fully found set yields an instance, whose final fields then
 * stay fixed.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;

public final class FragPlaceBinding implements ViewBinding {
  /**
   * Set from bind's argument after a cast, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnPlaceBottom;

  @NonNull
  public final LinearLayout btnPlaceDown;

  @NonNull
  public final LinearLayout btnPlaceTop;

  @NonNull
  public final LinearLayout btnPlaceUp;

  /**
   * Typed as plain View, so a view of any type with this id satisfies the lookup; the same holds
   * for the four shape fields.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final View shapeBottom;

  @NonNull
  public final View shapeDown;

  @NonNull
  public final View shapeTop;

  @NonNull
  public final View shapeUp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each of the eleven views has been found.
   */
  private FragPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnPlaceBottom, @NonNull LinearLayout btnPlaceDown,
      @NonNull LinearLayout btnPlaceTop, @NonNull LinearLayout btnPlaceUp, @NonNull View divider,
      @NonNull AppCompatImageView ivConfirm, @NonNull View shapeBottom, @NonNull View shapeDown,
      @NonNull View shapeTop, @NonNull View shapeUp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPlaceBottom = btnPlaceBottom;
    this.btnPlaceDown = btnPlaceDown;
    this.btnPlaceTop = btnPlaceTop;
    this.btnPlaceUp = btnPlaceUp;
    this.divider = divider;
    this.ivConfirm = ivConfirm;
    this.shapeBottom = shapeBottom;
    this.shapeDown = shapeDown;
    this.shapeTop = shapeTop;
    this.shapeUp = shapeUp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The addView below attaches the root and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPlaceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order and stop at the first null. With btn_place_up and tv_title both
    // absent, id is left at R.id.btn_place_up, and the seven later views are never searched.
    missingId: {
      id = R.id.btn_place_bottom;
      // Declared as LinearLayout, so a view with this id but of another type throws
      // ClassCastException here instead of reaching the missing-view message.
      LinearLayout btnPlaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceBottom == null) {
        break missingId;
      }

      id = R.id.btn_place_down;
      LinearLayout btnPlaceDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceDown == null) {
        break missingId;
      }

      id = R.id.btn_place_top;
      LinearLayout btnPlaceTop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceTop == null) {
        break missingId;
      }

      id = R.id.btn_place_up;
      LinearLayout btnPlaceUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceUp == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.shape_bottom;
      View shapeBottom = ViewBindings.findChildViewById(rootView, id);
      if (shapeBottom == null) {
        break missingId;
      }

      id = R.id.shape_down;
      View shapeDown = ViewBindings.findChildViewById(rootView, id);
      if (shapeDown == null) {
        break missingId;
      }

      id = R.id.shape_top;
      View shapeTop = ViewBindings.findChildViewById(rootView, id);
      if (shapeTop == null) {
        break missingId;
      }

      id = R.id.shape_up;
      View shapeUp = ViewBindings.findChildViewById(rootView, id);
      if (shapeUp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragPlaceBinding((ConstraintLayout) rootView, btnPlaceBottom, btnPlaceDown,
          btnPlaceTop, btnPlaceUp, divider, ivConfirm, shapeBottom, shapeDown, shapeTop, shapeUp,
          tvTitle);
    }
    // Converts the id left by the failed step into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
