/*
 * Gives typed access to the item_typeface layout, a FrameLayout with an image and a ProgressView.
 * inflate delegates to bind. bind finds img and then progress, returning a binding only when both
 * exist and otherwise throwing NullPointerException with the name of the missing id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.progressive.progress.ProgressView;

public final class ItemTypefaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ProgressView progress;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null.
   */
  private ItemTypefaceBinding(@NonNull FrameLayout rootView, @NonNull ImageView img,
      @NonNull ProgressView progress) {
    this.rootView = rootView;
    this.img = img;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent so the value returned is the item's root; parent.addView runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypefaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, after both children are confirmed.
      return new ItemTypefaceBinding((FrameLayout) rootView, img, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
