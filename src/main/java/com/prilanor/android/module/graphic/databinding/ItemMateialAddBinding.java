/*
 * Binds the item_mateial_add layout. inflate builds the view tree and hands it to bind, which
 * looks up the one required child, the cover image, under the root. The resulting object holds the
 * root and that child for callers. Calls run inflate then bind, or bind alone on a view inflated
 * elsewhere.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLImageView;

public final class ItemMateialAddBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final BLImageView ivCover;

  private ItemMateialAddBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull BLImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMateialAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMateialAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and the
    // returned view stays the layout root that bind needs; attaching here would return the parent
    // instead. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mateial_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMateialAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      BLImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      return new ItemMateialAddBinding((SuperConstraintLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
