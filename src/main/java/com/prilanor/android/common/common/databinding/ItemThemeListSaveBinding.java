/*
 * Gives typed access to the item_theme_list_save layout, a ConstraintLayout with a save icon and a
 * save label. inflate parses the layout and calls bind. bind requires both children and otherwise
 * throws NullPointerException naming the missing one, so callers get either a full binding or an
 * exception.
 */
package com.prilanor.android.common.common.databinding;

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

import com.prilanor.android.common.common.R;

public final class ItemThemeListSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final TextView tvSave;

  private ItemThemeListSaveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSave,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivSave = ivSave;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeListSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Parses with no parent, so no layout params are built from a container until the root is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeListSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme_list_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeListSaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_save is tried before tv_save; if only tv_save is missing, id is R.id.tv_save when the
      // break runs.
      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ItemThemeListSaveBinding((ConstraintLayout) rootView, ivSave, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
