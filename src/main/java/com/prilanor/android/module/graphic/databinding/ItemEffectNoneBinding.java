/*
 * Gives typed access to the item_effect_none layout, a FrameLayout root with a selectBorder view
 * and a SuperFrameLayout named sflAvatar. It uses the same two ids as the common effect item but
 * has no image views. inflate builds the tree and bind resolves both children before constructing
 * the instance.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemEffectNoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View selectBorder;

  @NonNull
  public final SuperFrameLayout sflAvatar;

  private ItemEffectNoneBinding(@NonNull FrameLayout rootView, @NonNull View selectBorder,
      @NonNull SuperFrameLayout sflAvatar) {
    this.rootView = rootView;
    this.selectBorder = selectBorder;
    this.sflAvatar = sflAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root its layout params without attaching it. A true
    // attachToParent adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_effect_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectNoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // selectBorder is checked before sflAvatar, so when both are absent the exception names
      // selectBorder.
      id = R.id.selectBorder;
      View selectBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectBorder == null) {
        break missingId;
      }

      id = R.id.sflAvatar;
      SuperFrameLayout sflAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sflAvatar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new ItemEffectNoneBinding((FrameLayout) rootView, selectBorder, sflAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
