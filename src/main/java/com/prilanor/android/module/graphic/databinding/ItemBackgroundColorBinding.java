/*
 * Binds an item layout rooted in a SuperFrameLayout to its three required children: two plain
 * views and a BLView. inflate defers to bind, which looks up view_border, view_color and
 * white_border in that order and throws on the first that is absent.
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
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.noober.background.view.BLView;

public final class ItemBackgroundColorBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  /**
   * Typed as plain View, so any view type carrying this id is accepted; the same holds for
   * whiteBorder.
   */
  @NonNull
  public final View viewBorder;

  @NonNull
  public final BLView viewColor;

  @NonNull
  public final View whiteBorder;

  private ItemBackgroundColorBinding(@NonNull SuperFrameLayout rootView,
      @NonNull View viewBorder, @NonNull BLView viewColor, @NonNull View whiteBorder) {
    this.rootView = rootView;
    this.viewBorder = viewBorder;
    this.viewColor = viewColor;
    this.whiteBorder = whiteBorder;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself is returned; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_background_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.view_color;
      // The assignment casts the found view, so a view under view_color that is not a BLView
      // throws ClassCastException here instead of being reported missing.
      BLView viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      id = R.id.white_border;
      View whiteBorder = ViewBindings.findChildViewById(rootView, id);
      if (whiteBorder == null) {
        break missingId;
      }

      return new ItemBackgroundColorBinding((SuperFrameLayout) rootView, viewBorder, viewColor,
          whiteBorder);
    }
    // Example: if view_border and view_color are found but white_border is not, id holds
    // R.id.white_border and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
