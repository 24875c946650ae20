/*
 * Gives typed access to the views of the item_font_family layout: a FrameLayout root with an
 * image, a download icon, and a progress overlay holding a ProgressView. inflate parses the layout
 * and hands the root to bind. bind checks the four children in a fixed order and stops at the
 * first one missing, so a binding never exists with a null field.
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
import com.prilanor.android.progressive.progress.ProgressView;

public final class ItemFontFamilyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up: bind sets it to the root itself, so it is the same object as getRoot().
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final ProgressView progress;

  private ItemFontFamilyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flProgress, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivPic, @NonNull ProgressView progress) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flProgress = flProgress;
    this.ivDownload = ivDownload;
    this.ivPic = ivPic;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the inflated root rather than parent;
    // adding it to parent happens below.
    View root = inflater.inflate(R.layout.item_font_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontFamilyBinding bind(@NonNull View rootView) {
    FrameLayout flContainer = (FrameLayout) rootView;

    int id;
    // The lookups run in the order flProgress, ivDownload, ivPic, progress, and each break leaves
    // id on the failing one. For example, a layout lacking only progress yields an exception
    // naming R.id.progress.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ItemFontFamilyBinding((FrameLayout) rootView, flContainer, flProgress, ivDownload,
          ivPic, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
