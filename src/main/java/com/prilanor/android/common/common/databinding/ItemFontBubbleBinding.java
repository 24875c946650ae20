/*
 * Gives typed access to the views of the item_font_bubble layout, a FrameLayout holding an image
 * and a loading background. Both inflate methods end in bind, which can also take a root inflated
 * elsewhere. bind looks up each required child by id and throws if one is absent, so a returned
 * binding has every field set.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;

public final class ItemFontBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final FrameLayout loadingBg;

  private ItemFontBubbleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView ivPic, @NonNull FrameLayout loadingBg) {
    this.rootView = rootView;
    // flContainer and rootView hold the same FrameLayout, since bind fills both from the root.
    this.flContainer = flContainer;
    this.ivPic = ivPic;
    this.loadingBg = loadingBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; the view is added
    // by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.item_font_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontBubbleBinding bind(@NonNull View rootView) {
    FrameLayout flContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      FrameLayout loadingBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingBg == null) {
        break missingId;
      }

      return new ItemFontBubbleBinding((FrameLayout) rootView, flContainer, ivPic, loadingBg);
    }
    // id still holds the lookup that failed, so a missing loading_bg makes this message name
    // R.id.loading_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
