/*
 * Gives typed access to the item_effect_record_add layout, whose root is a single BLImageView with
 * no looked-up children. inflate builds it, and bind only checks for null and casts the root.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class ItemEffectRecordAddBinding implements ViewBinding {
  @NonNull
  private final BLImageView rootView;

  private ItemEffectRecordAddBinding(@NonNull BLImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BLImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectRecordAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_effect_record_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectRecordAddBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the parameter name; there is no child id to
    // report here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a BLImageView throws ClassCastException.
    return new ItemEffectRecordAddBinding((BLImageView) rootView);
  }
}
