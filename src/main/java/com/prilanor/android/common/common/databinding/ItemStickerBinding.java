/*
 * Gives typed access to the item_sticker layout: a FrameLayout root with a picture and a
 * RotateImageView used while loading. inflate creates the view and delegates to bind. bind looks
 * up both children and throws NullPointerException naming the first one missing.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.common.RotateImageView;

public final class ItemStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the root to fill this field rather than searching for it.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RotateImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivPic;

  private ItemStickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull RotateImageView ivLoading, @NonNull AppCompatImageView ivPic) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivLoading = ivLoading;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true, so bind always receives the
    // layout's own root, never parent.
    View root = inflater.inflate(R.layout.item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerBinding bind(@NonNull View rootView) {
    FrameLayout flContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      // ivLoading is checked first, so when both children are missing the message names
      // R.id.ivLoading.
      id = R.id.ivLoading;
      RotateImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      return new ItemStickerBinding((FrameLayout) rootView, flContainer, ivLoading, ivPic);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
