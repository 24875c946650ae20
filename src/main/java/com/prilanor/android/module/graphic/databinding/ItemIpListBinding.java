/*
 * Binds the item_ip_list layout, a ConstraintLayout root with a SuperFrameLayout, a plain View,
 * three ImageViews and a TextView, all looked up by ID into final fields. inflate creates the
 * tree, optionally adds it to a parent, then delegates to bind, so both paths share one set of
 * checks. bind either returns a binding with every field set or throws, so callers never see a
 * half-filled binding.
 */
package com.prilanor.android.module.graphic.databinding;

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

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemIpListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperFrameLayout container;

  /**
   * Declared as View rather than ImageView, so bind accepts any view class under iv_back.
   */
  @NonNull
  public final View ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvName;

  private ItemIpListBinding(@NonNull ConstraintLayout rootView, @NonNull SuperFrameLayout container,
      @NonNull View ivBack, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull ImageView ivPic, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivPic = ivPic;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of by the inflater, so bind always receives
    // the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_ip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIpListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // Lookups go in field order, and the first null breaks out of the labeled block and skips
      // the remaining ones.
      SuperFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemIpListBinding((ConstraintLayout) rootView, container, ivBack, ivDelete, ivEdit,
          ivPic, tvName);
    }
    // Example: if container, iv_back and iv_delete are found but iv_edit is not, id is
    // R.id.iv_edit and the message ends with package:id/iv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
