/*
 * Holds the root view of the R.layout.item_theme_scene layout together with its cover and menu
 * image views, so callers use typed fields instead of repeated ID lookups. Both inflate overloads
 * inflate the layout and hand its root to bind, which finds the two children by ID and builds the
 * holder. Code that inflated the layout some other way can call bind directly. If a child is
 * absent, bind throws a NullPointerException that names the missing ID.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLImageView;

public final class ItemThemeSceneBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final BLImageView ivMenu;

  private ItemThemeSceneBinding(@NonNull SuperConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull BLImageView ivMenu) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMenu = ivMenu;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false. The inflater can then create layout
    // params suited to that parent, and the root keeps its declared size when it is added on the
    // next lines.
    View root = inflater.inflate(R.layout.item_theme_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeSceneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor. The id variable is
    // declared outside the block, so it still holds the ID that failed.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      BLImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the view passed in is not a
      // SuperConstraintLayout.
      return new ItemThemeSceneBinding((SuperConstraintLayout) rootView, ivCover, ivMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
