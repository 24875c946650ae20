/*
 * Provides typed access to the R.layout.item_video_loading layout: a divider, a
 * GraphicVideoLoadingView, the cover image and its SuperFrameLayout container, a BLTextView, and
 * five text views, one of them a PagedTextView. Callers obtain an instance through inflate, which
 * inflates and optionally attaches the layout before calling bind, or through bind on an existing
 * view. bind looks up the ten children by ID in field order, and construction happens only after
 * every lookup has succeeded. A missing child raises a NullPointerException naming its resource,
 * and a child of the wrong type raises a ClassCastException.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.video.GraphicVideoLoadingView;
import com.prilanor.android.text.PagedTextView;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.noober.background.view.BLTextView;

public final class ItemVideoLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final GraphicVideoLoadingView ivLoading;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final SuperFrameLayout sflVideoCover;

  @NonNull
  public final BLTextView tvCancel;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvGenerating;

  @NonNull
  public final PagedTextView tvHints;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final TextView tvVideoName;

  private ItemVideoLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull GraphicVideoLoadingView ivLoading, @NonNull ImageView ivVideoCover,
      @NonNull SuperFrameLayout sflVideoCover, @NonNull BLTextView tvCancel,
      @NonNull TextView tvCreateTime, @NonNull TextView tvGenerating, @NonNull PagedTextView tvHints,
      @NonNull TextView tvVideoDuration, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivLoading = ivLoading;
    this.ivVideoCover = ivVideoCover;
    this.sflVideoCover = sflVideoCover;
    this.tvCancel = tvCancel;
    this.tvCreateTime = tvCreateTime;
    this.tvGenerating = tvGenerating;
    this.tvHints = tvHints;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated detached, with no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater read layout parameters for that
    // parent type without adding the view. The conditional addView below attaches it, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLoadingBinding bind(@NonNull View rootView) {
    // After a break, id still names the lookup that failed. Because lookups run from divider to
    // tvVideoName, only the earliest missing child is reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      // The declared type GraphicVideoLoadingView drives the inferred return type of
      // findChildViewById. A view of another class under this ID throws a ClassCastException at
      // this assignment.
      GraphicVideoLoadingView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.sflVideoCover;
      SuperFrameLayout sflVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (sflVideoCover == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      BLTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvGenerating;
      TextView tvGenerating = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerating == null) {
        break missingId;
      }

      id = R.id.tvHints;
      // PagedTextView is found the same way. A plain TextView under R.id.tvHints would fail the
      // cast here, not the null check.
      PagedTextView tvHints = ViewBindings.findChildViewById(rootView, id);
      if (tvHints == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root. The arguments follow the constructor's
      // parameter order, which several same-typed TextView parameters make easy to break without a
      // compile error.
      return new ItemVideoLoadingBinding((ConstraintLayout) rootView, divider, ivLoading,
          ivVideoCover, sflVideoCover, tvCancel, tvCreateTime, tvGenerating, tvHints,
          tvVideoDuration, tvVideoName);
    }
    // getResourceName gives the package:type/entry form of the ID that failed, for example one
    // ending in id/tvHints, so the message identifies the layout child that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
