/*
 * Binds the item_material_preview_image_type layout, whose root is a FrameLayout holding a
 * rotating loading image and a preview image. inflate creates the tree and hands it to bind, which
 * finds the loading view and then the preview view. A binding is returned only when both exist.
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
import com.prilanor.android.view.common.RotateImageView;

public final class ItemMaterialPreviewImageTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RotateImageView, so the view with this id in the layout must be that class or a
   * subclass; otherwise the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final RotateImageView ivLoading;

  @NonNull
  public final ImageView ivPreview;

  private ItemMaterialPreviewImageTypeBinding(@NonNull FrameLayout rootView,
      @NonNull RotateImageView ivLoading, @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialPreviewImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialPreviewImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_material_preview_image_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialPreviewImageTypeBinding bind(@NonNull View rootView) {
    int id;
    // If ivLoading is missing, the block is left before iv_preview is looked up, so the message
    // names ivLoading even when both are absent.
    missingId: {
      id = R.id.ivLoading;
      RotateImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      return new ItemMaterialPreviewImageTypeBinding((FrameLayout) rootView, ivLoading, ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
