/*
 * Binds an item layout rooted in a RelativeLayout to three required children: an ImageView, a
 * SuperFrameLayout and a plain view. inflate calls bind, which finds them in that order among the
 * root's descendants and throws on the first missing one.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemBackgroundImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SuperFrameLayout sflContainer;

  /**
   * Plain View type, so any view with the view_border id satisfies the lookup.
   */
  @NonNull
  public final View viewBorder;

  private ItemBackgroundImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull SuperFrameLayout sflContainer, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.image = image;
    this.sflContainer = sflContainer;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_background_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sfl_container;
      // A view with this id that is not a SuperFrameLayout throws ClassCastException on this
      // assignment, not the missing-view error.
      SuperFrameLayout sflContainer = ViewBindings.findChildViewById(rootView, id);
      if (sflContainer == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      return new ItemBackgroundImageBinding((RelativeLayout) rootView, image, sflContainer,
          viewBorder);
    }
    // Example: image found, sfl_container absent: id is R.id.sfl_container, viewBorder is never
    // looked up, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
