/*
 * Builds a holder for the R.layout.item_video_list layout with thirteen child views: two plain
 * views, cover and failure images, a cover container, a progress bar, four text views and three
 * ConstraintLayout Group objects. A Group applies its visibility to the views it references, so
 * callers can switch whole sets of views through layContent, layFailed and layLoading. inflate
 * inflates the layout and calls bind, which looks up all thirteen IDs in order before constructing
 * the holder. A missing ID ends binding with a NullPointerException. getRoot returns the
 * SuperConstraintLayout root.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final View backFailed;

  @NonNull
  public final View backLoading;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final SuperFrameLayout ivCoverContainer;

  @NonNull
  public final AppCompatImageView ivFailed;

  @NonNull
  public final Group layContent;

  @NonNull
  public final Group layFailed;

  @NonNull
  public final Group layLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvVideoTitle;

  private ItemVideoListBinding(@NonNull SuperConstraintLayout rootView, @NonNull View backFailed,
      @NonNull View backLoading, @NonNull AppCompatImageView ivCover,
      @NonNull SuperFrameLayout ivCoverContainer, @NonNull AppCompatImageView ivFailed,
      @NonNull Group layContent, @NonNull Group layFailed, @NonNull Group layLoading,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvFailed, @NonNull TextView tvLoading,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.backFailed = backFailed;
    this.backLoading = backLoading;
    this.ivCover = ivCover;
    this.ivCoverContainer = ivCoverContainer;
    this.ivFailed = ivFailed;
    this.layContent = layContent;
    this.layFailed = layFailed;
    this.layLoading = layLoading;
    this.pbLoading = pbLoading;
    this.tvFailed = tvFailed;
    this.tvLoading = tvLoading;
    this.tvUpdateTime = tvUpdateTime;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload with no parent: the root is inflated detached and without
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but never attached by the inflater itself. When
    // attachToParent is true, addView does the attaching afterwards, so a null parent is only safe
    // with false.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the code after the labeled block can report which child
    // was missing. The order of the lookups decides which name appears when several are absent.
    int id;
    missingId: {
      // The resource IDs in this layout use snake_case names such as back_failed, while the fields
      // use camelCase. An error message therefore shows the snake_case resource name, not the
      // field name.
      id = R.id.back_failed;
      View backFailed = ViewBindings.findChildViewById(rootView, id);
      if (backFailed == null) {
        break missingId;
      }

      id = R.id.back_loading;
      View backLoading = ViewBindings.findChildViewById(rootView, id);
      if (backLoading == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_container;
      SuperFrameLayout ivCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverContainer == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      AppCompatImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.lay_content;
      // A Group is found by ID like any other child. If the ID belongs to a view that is not a
      // Group, the inferred generic cast throws a ClassCastException rather than the missing-view
      // exception.
      Group layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_failed;
      Group layFailed = ViewBindings.findChildViewById(rootView, id);
      if (layFailed == null) {
        break missingId;
      }

      id = R.id.lay_loading;
      Group layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The root must be a SuperConstraintLayout for this cast to succeed. The fourteen arguments
      // must stay in constructor order, and many of them share the TextView, View or Group types,
      // so a swapped pair would compile unnoticed.
      return new ItemVideoListBinding((SuperConstraintLayout) rootView, backFailed, backLoading,
          ivCover, ivCoverContainer, ivFailed, layContent, layFailed, layLoading, pbLoading,
          tvFailed, tvLoading, tvUpdateTime, tvVideoTitle);
    }
    // getResourceName converts the failed numeric ID into a package:type/entry string for the
    // exception message, for example one ending in id/tv_video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
