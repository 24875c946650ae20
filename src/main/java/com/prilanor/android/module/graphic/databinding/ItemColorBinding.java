/*
 * Binds the item_color layout: a FrameLayout root holding a border View and two BLImageViews,
 * view_color and view_none. bind looks them up in that order and fails on the first missing id
 * with its resource name. Otherwise it wraps the three views together with the cast root.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewBorder;

  @NonNull
  public final BLImageView viewColor;

  @NonNull
  public final BLImageView viewNone;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull View viewBorder,
      @NonNull BLImageView viewColor, @NonNull BLImageView viewNone) {
    this.rootView = rootView;
    this.viewBorder = viewBorder;
    this.viewColor = viewColor;
    this.viewNone = viewNone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent just lends layout params. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first missing one.
    int id;
    missingId: {
      id = R.id.view_border;
      // view_border is typed as a plain View, so any view type with that id passes.
      View viewBorder = rootView.findViewById(id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.view_color;
      BLImageView viewColor = rootView.findViewById(id);
      if (viewColor == null) {
        break missingId;
      }

      id = R.id.view_none;
      BLImageView viewNone = rootView.findViewById(id);
      if (viewNone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemColorBinding((FrameLayout) rootView, viewBorder, viewColor, viewNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
