/*
 * Holds the root and eight child views of the item_mateial_video layout: two ConstraintLayout
 * groups, five images and a duration text. inflate creates the tree and passes it to bind. bind
 * looks up each child in declaration order and builds the object only when all eight are present;
 * otherwise it throws, naming the first missing id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class ItemMateialVideoBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to the views it references, not
   * to a single view.
   */
  @NonNull
  public final Group groupState;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVisible;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final TextView tvDuration;

  private ItemMateialVideoBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull Group groupState, @NonNull ImageView ivClose, @NonNull ImageView ivCover,
      @NonNull ImageView ivLoading, @NonNull ImageView ivPlay, @NonNull ImageView ivVisible,
      @NonNull Group loadingGroup, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.groupState = groupState;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.ivVisible = ivVisible;
    this.loadingGroup = loadingGroup;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMateialVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMateialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root; when attachToParent is true
    // the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_mateial_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMateialVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupState;
      Group groupState = ViewBindings.findChildViewById(rootView, id);
      if (groupState == null) {
        break missingId;
      }

      // Each id must match the layout's id exactly; this one uses the underscore form, while
      // ivCover below does not.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivVisible;
      ImageView ivVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivVisible == null) {
        break missingId;
      }

      id = R.id.loading_Group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // SuperConstraintLayout.
      return new ItemMateialVideoBinding((SuperConstraintLayout) rootView, groupState, ivClose,
          ivCover, ivLoading, ivPlay, ivVisible, loadingGroup, tvDuration);
    }
    // Reached only through a break, so id is the id of the first view that was null;
    // getResourceName turns it into the package:type/entry string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
