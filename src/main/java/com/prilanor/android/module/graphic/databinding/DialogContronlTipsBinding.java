/*
 * Binds the dialog_contronl_tips layout, whose root is itself an ArrowFrameLayout with no child
 * lookups. bind casts the given view once and stores it both as the private root and as the public
 * arrow field, so both refer to the same object.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.common.ArrowFrameLayout;

public final class DialogContronlTipsBinding implements ViewBinding {
  @NonNull
  private final ArrowFrameLayout rootView;

  @NonNull
  public final ArrowFrameLayout arrow;

  /**
   * rootView and arrow are the same instance when built by bind.
   */
  private DialogContronlTipsBinding(@NonNull ArrowFrameLayout rootView,
      @NonNull ArrowFrameLayout arrow) {
    this.rootView = rootView;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public ArrowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContronlTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContronlTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_contronl_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContronlTipsBinding bind(@NonNull View rootView) {
    // No id lookup runs here that would otherwise reject a missing root, so a null view is
    // reported explicitly with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an ArrowFrameLayout.
    ArrowFrameLayout arrow = (ArrowFrameLayout) rootView;

    return new DialogContronlTipsBinding((ArrowFrameLayout) rootView, arrow);
  }
}
