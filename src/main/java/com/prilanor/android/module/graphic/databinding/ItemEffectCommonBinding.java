/*
 * Gives typed access to the item_effect_common layout. Its FrameLayout root holds two image views,
 * a plain view named selectBorder and a SuperFrameLayout named sflAvatar. inflate creates the tree
 * and bind resolves the four children by id. bind builds the instance only when all are present,
 * and otherwise throws with the name of the first missing id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemEffectCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final View selectBorder;

  @NonNull
  public final SuperFrameLayout sflAvatar;

  private ItemEffectCommonBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEffect,
      @NonNull ImageView ivLabel, @NonNull View selectBorder,
      @NonNull SuperFrameLayout sflAvatar) {
    this.rootView = rootView;
    this.ivEffect = ivEffect;
    this.ivLabel = ivLabel;
    this.selectBorder = selectBorder;
    this.sflAvatar = sflAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The explicit addView below attaches the root and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_effect_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run ivEffect, ivLabel, selectBorder, sflAvatar. The first null result ends the
      // search and leaves id on that view.
      id = R.id.ivEffect;
      ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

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

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown after all lookups pass.
      return new ItemEffectCommonBinding((FrameLayout) rootView, ivEffect, ivLabel, selectBorder,
          sflAvatar);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
