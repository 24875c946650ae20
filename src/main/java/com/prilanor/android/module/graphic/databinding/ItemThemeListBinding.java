/*
 * Ties the item_theme_list layout to typed fields. inflate builds the view tree and passes it to
 * bind, which looks up the cover image, loading background and border view under the root and
 * keeps them with that root. Callers either inflate a fresh layout or bind a view that is already
 * inflated, then reach the children through the public fields instead of repeated lookups.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;

public final class ItemThemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final FrameLayout loadingBg;

  @NonNull
  public final View viewBorder;

  private ItemThemeListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCover,
      @NonNull FrameLayout loadingBg, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.loadingBg = loadingBg;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeListBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      FrameLayout loadingBg = rootView.findViewById(id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = rootView.findViewById(id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemThemeListBinding((ConstraintLayout) rootView, ivCover, loadingBg,
          viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
