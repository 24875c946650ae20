/*
 * Binds the item_layers_text_sub layout, a LinearLayout root with a CheckBox and a BLTextView from
 * the com.noober.background library. inflate builds the tree and hands it to bind, which checks
 * ivVisible first and tvTitle second and throws at the first one missing.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLTextView;

public final class ItemLayersTextSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ivVisible;

  /**
   * The lookup casts to BLTextView, so a plain TextView under tvTitle fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final BLTextView tvTitle;

  private ItemLayersTextSubBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ivVisible,
      @NonNull BLTextView tvTitle) {
    this.rootView = rootView;
    this.ivVisible = ivVisible;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayersTextSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayersTextSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params. Attachment is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_layers_text_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayersTextSubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivVisible;
      CheckBox ivVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivVisible == null) {
        break missingId;
      }

      // Reached only after ivVisible was found, so a failure here always reports tvTitle.
      id = R.id.tvTitle;
      BLTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemLayersTextSubBinding((LinearLayout) rootView, ivVisible, tvTitle);
    }
    // Example: a layout lacking both views reports only ivVisible, since the first break ends the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
