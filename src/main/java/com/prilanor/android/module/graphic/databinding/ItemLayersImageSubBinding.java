/*
 * Binds the item_layers_image_sub layout, a LinearLayout root with an ImageView and a CheckBox
 * found by ID. Both inflate overloads funnel into bind, which requires both views and throws on
 * the first one missing.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class ItemLayersImageSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CheckBox ivVisible;

  private ItemLayersImageSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull CheckBox ivVisible) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivVisible = ivVisible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayersImageSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayersImageSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Adding happens only on request, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_layers_image_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayersImageSubBinding bind(@NonNull View rootView) {
    // id tracks the ID under test so the failure path can name it.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivVisible;
      CheckBox ivVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivVisible == null) {
        break missingId;
      }

      return new ItemLayersImageSubBinding((LinearLayout) rootView, ivImage, ivVisible);
    }
    // Example: with ivImage found and ivVisible missing, id is R.id.ivVisible and the message ends
    // with package:id/ivVisible.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
