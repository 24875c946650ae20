/*
 * Exposes the three image views of the dialog_ip_image_cover layout (album, close and effect)
 * under a BLConstraintLayout root. Callers inflate through either inflate method or call bind on a
 * tree they already have. bind finds each image by id and builds the holder only once all three
 * exist. Otherwise it throws a NullPointerException that names the first absent id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLConstraintLayout;

public final class DialogIpImageCoverBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEffect;

  private DialogIpImageCoverBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivAlbum, @NonNull ImageView ivClose, @NonNull ImageView ivEffect) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivClose = ivClose;
    this.ivEffect = ivEffect;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIpImageCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIpImageCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflate, so the layout root, not parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.dialog_ip_image_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIpImageCoverBinding bind(@NonNull View rootView) {
    int id;
    // ivAlbum, ivClose and ivEffect are checked in that order, and id holds whichever lookup broke
    // out.
    missingId: {
      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEffect;
      ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a BLConstraintLayout.
      return new DialogIpImageCoverBinding((BLConstraintLayout) rootView, ivAlbum, ivClose,
          ivEffect);
    }
    // For a missing ivEffect, the message ends with the package-qualified resource name ending in
    // ":id/ivEffect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
