/*
 * Gives typed access to the item_theme_list layout: a ConstraintLayout with a rounded cover image,
 * a loading background and a border view. bind looks up iv_cover, loading_bg and view_border in
 * that order and builds the binding only if all three exist. Otherwise it throws
 * NullPointerException with the resource name of the first absent one.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.common.RoundCornerImageView;

public final class ItemThemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerImageView ivCover;

  @NonNull
  public final FrameLayout loadingBg;

  /**
   * Typed as plain View, so any view class with the view_border id satisfies the lookup.
   */
  @NonNull
  public final View viewBorder;

  private ItemThemeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerImageView ivCover, @NonNull FrameLayout loadingBg,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.loadingBg = loadingBg;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs;
    // attachToParent is honoured afterwards with addView.
    View root = inflater.inflate(R.layout.item_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      RoundCornerImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      FrameLayout loadingBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.view_border;
      // findChildViewById is generic, so its result is assigned to the declared type without an
      // explicit cast. A view of another class under this id fails at this assignment with
      // ClassCastException.
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      return new ItemThemeListBinding((ConstraintLayout) rootView, ivCover, loadingBg, viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
