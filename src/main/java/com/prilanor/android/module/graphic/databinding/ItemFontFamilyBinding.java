/*
 * Binds the item_font_family layout: a FrameLayout root that doubles as flContainer, holding a
 * FrameLayout, two AppCompatImageViews and a ProgressView. bind takes the root as the container
 * without any id check. It then looks up flProgress, ivDownload, ivPic and progress in that order,
 * throwing with the resource name of the first missing id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.progressive.progress.ProgressView;

public final class ItemFontFamilyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * Once bind runs, rootView and flContainer are the same object; the constructor is private, so
   * bind is its only caller.
   */
  private ItemFontFamilyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flProgress,
      @NonNull AppCompatImageView ivDownload, @NonNull AppCompatImageView ivPic,
      @NonNull ProgressView progress) {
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
    // The parent lends layout params only. A true attachToParent adds the root afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_font_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontFamilyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first missing one.
    int id;
    missingId: {
      // The container is the root itself, so there is no lookup to fail; the cast throws
      // ClassCastException if the root is not a FrameLayout. Every break below follows an
      // assignment to id, so id is set whenever the block is left early.
      FrameLayout flContainer = (FrameLayout) rootView;

      // These ids are camel case, so an error reads id/flProgress rather than a snake-case name.
      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      AppCompatImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = rootView.findViewById(id);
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
