/*
 * Binds a FrameLayout-rooted layout with four children: two ImageViews, a plain View and a
 * SuperFrameLayout. Inflation feeds into bind, which finds each child by id in turn. It builds the
 * binding once all four exist and otherwise throws an exception naming the first id not found.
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

public final class ItemFaceEffectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout, so it must be one or a
   * ClassCastException follows.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFaceEffect;

  @NonNull
  public final ImageView ivLabel;

  /**
   * Held as a plain View; the binding needs no more specific type for it.
   */
  @NonNull
  public final View selectBorder;

  @NonNull
  public final SuperFrameLayout sflAvatar;

  /**
   * Private, so instances exist only through bind, which checks every child first.
   */
  private ItemFaceEffectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFaceEffect,
      @NonNull ImageView ivLabel, @NonNull View selectBorder, @NonNull SuperFrameLayout sflAvatar) {
    this.rootView = rootView;
    this.ivFaceEffect = ivFaceEffect;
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
  public static ItemFaceEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is created without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_face_effect, parent, false);
    // Attaching happens here rather than in the inflater; a true attachToParent with a null parent
    // fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceEffectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // If ivFaceEffect and ivLabel are found but selectBorder is absent, the break leaves id at
      // R.id.selectBorder, and the exception then names it.
      id = R.id.ivFaceEffect;
      ImageView ivFaceEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceEffect == null) {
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

      // All four lookups have succeeded by this point, so the constructor receives only non-null
      // views.
      return new ItemFaceEffectBinding((FrameLayout) rootView, ivFaceEffect, ivLabel, selectBorder,
          sflAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
