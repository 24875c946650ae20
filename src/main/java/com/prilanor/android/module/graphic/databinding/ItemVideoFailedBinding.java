/*
 * Wraps the R.layout.item_video_failed layout in a holder exposing nine child views: plain and
 * BL-variant image and text views plus a SuperFrameLayout cover container. inflate inflates the
 * layout, optionally adds it to a parent, and delegates to bind. bind finds every child by ID in
 * field order and passes them all to the private constructor, so the only way to obtain an
 * instance is through a complete lookup. The first missing child aborts the lookups with a
 * NullPointerException carrying that child's resource name.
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
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public final class ItemVideoFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final BLImageView ivVideoCover;

  @NonNull
  public final SuperFrameLayout sflVideoCover;

  @NonNull
  public final TextView tvAppeal;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final BLTextView tvDelete;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final BLTextView tvFailedDetail;

  @NonNull
  public final TextView tvVideoName;

  private ItemVideoFailedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFailed,
      @NonNull BLImageView ivVideoCover, @NonNull SuperFrameLayout sflVideoCover,
      @NonNull TextView tvAppeal, @NonNull TextView tvCreateTime, @NonNull BLTextView tvDelete,
      @NonNull TextView tvFailed, @NonNull BLTextView tvFailedDetail,
      @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.ivFailed = ivFailed;
    this.ivVideoCover = ivVideoCover;
    this.sflVideoCover = sflVideoCover;
    this.tvAppeal = tvAppeal;
    this.tvCreateTime = tvCreateTime;
    this.tvDelete = tvDelete;
    this.tvFailed = tvFailed;
    this.tvFailedDetail = tvFailedDetail;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false. The root is created without container layout
    // params, and the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false even when attaching is requested. The child is added by the
    // explicit addView below, so the inflater still sizes its params for the parent.
    View root = inflater.inflate(R.layout.item_video_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFailedBinding bind(@NonNull View rootView) {
    // id holds whichever ID was tried last. After a break out of missingId, it identifies the
    // first child, in the order below, that could not be found.
    int id;
    missingId: {
      id = R.id.ivFailed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      // findChildViewById returns a generic type inferred from this declaration. A view with this
      // ID that is not a BLImageView would fail with a ClassCastException here, not with the
      // missing-view message.
      BLImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.sflVideoCover;
      SuperFrameLayout sflVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (sflVideoCover == null) {
        break missingId;
      }

      id = R.id.tvAppeal;
      TextView tvAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAppeal == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      BLTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvFailed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      id = R.id.tvFailedDetail;
      BLTextView tvFailedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedDetail == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The argument order matches the constructor signature. Reordering fields requires changing
      // both together, because several arguments share the TextView type and a swap would still
      // compile.
      return new ItemVideoFailedBinding((ConstraintLayout) rootView, ivFailed, ivVideoCover,
          sflVideoCover, tvAppeal, tvCreateTime, tvDelete, tvFailed, tvFailedDetail, tvVideoName);
    }
    // Only reached after a break, so id is never an unassigned value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
