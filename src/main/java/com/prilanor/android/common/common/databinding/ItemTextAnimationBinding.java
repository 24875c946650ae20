/*
 * Gives typed access to the item_text_animation layout: a LinearLayout root holding a
 * SuperFrameLayout container, an image and a name label. The inflate overloads funnel into bind.
 * bind resolves the three children in order and either returns a complete binding or throws
 * NullPointerException naming the missing id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemTextAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperFrameLayout container;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvName;

  private ItemTextAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull SuperFrameLayout container, @NonNull ImageView ivPic, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.container = container;
    this.ivPic = ivPic;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout params from, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is container, ivPic, tv_name. For a layout missing both ivPic and
      // tv_name, the exception names R.id.ivPic, the first one reached.
      id = R.id.container;
      SuperFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTextAnimationBinding((LinearLayout) rootView, container, ivPic, tvName);
    }
    // Reached only through a break; a complete layout returns inside the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
