/*
 * Binds a FrameLayout-rooted layout holding two BLImageView children and exposes them along with
 * the root. Both inflate overloads route through bind. bind finds ivFace, then ivSelect, and
 * throws with the resource name of the first one that is absent.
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
import com.noober.background.view.BLImageView;

public final class ItemFaceRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLImageView ivFace;

  @NonNull
  public final BLImageView ivSelect;

  /**
   * Private, so a binding can only come from bind, which guarantees both views are non-null.
   */
  private ItemFaceRecordBinding(@NonNull FrameLayout rootView, @NonNull BLImageView ivFace,
      @NonNull BLImageView ivSelect) {
    this.rootView = rootView;
    this.ivFace = ivFace;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater; a true value
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.item_face_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivFace;
      BLImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      // Reached only when ivFace was found. If ivSelect is missing, id now holds its id for the
      // exception.
      id = R.id.ivSelect;
      BLImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or a ClassCastException is thrown.
      return new ItemFaceRecordBinding((FrameLayout) rootView, ivFace, ivSelect);
    }
    // getResourceName turns the failing int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
