/*
 * View binding for the activity_publish_video layout: the root ConstraintLayout plus nine child
 * views, among them the cover, the play button, a completion label and three platform text views.
 * Instances come only from bind, reached directly or through inflate. bind checks each child in
 * declaration order and throws naming the first missing one.
 */
package com.prilanor.android.module.publish.databinding;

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

import com.prilanor.android.module.publish.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityPublishVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SuperFrameLayout titleBar;

  @NonNull
  public final TextView tvComplete;

  /**
   * tvDouYin, tvKuaiShou and tvPlatform share the TextView type, so a layout that swapped their
   * ids would still bind, just to different views.
   */
  @NonNull
  public final TextView tvDouYin;

  @NonNull
  public final TextView tvKuaiShou;

  @NonNull
  public final TextView tvPlatform;

  /**
   * Declared as a plain View, so any widget with this id passes bind.
   */
  @NonNull
  public final View viewPlatformBg;

  private ActivityPublishVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ShapeableImageView ivCover, @NonNull ImageView ivPlay,
      @NonNull SuperFrameLayout titleBar, @NonNull TextView tvComplete, @NonNull TextView tvDouYin,
      @NonNull TextView tvKuaiShou, @NonNull TextView tvPlatform, @NonNull View viewPlatformBg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
    this.tvDouYin = tvDouYin;
    this.tvKuaiShou = tvKuaiShou;
    this.tvPlatform = tvPlatform;
    this.viewPlatformBg = viewPlatformBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, then added to parent only on request. attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_publish_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the search, so leaving the block reports the view that failed.
    // For example, if ivBack through tvDouYin are found but tvKuaiShou is missing, the message
    // names tvKuaiShou.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.titleBar;
      SuperFrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvDouYin;
      TextView tvDouYin = ViewBindings.findChildViewById(rootView, id);
      if (tvDouYin == null) {
        break missingId;
      }

      id = R.id.tvKuaiShou;
      TextView tvKuaiShou = ViewBindings.findChildViewById(rootView, id);
      if (tvKuaiShou == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.viewPlatformBg;
      View viewPlatformBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPlatformBg == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed. Casting the root to
      // ConstraintLayout throws if the layout's root is another type.
      return new ActivityPublishVideoBinding((ConstraintLayout) rootView, ivBack, ivCover, ivPlay,
          titleBar, tvComplete, tvDouYin, tvKuaiShou, tvPlatform, viewPlatformBg);
    }
    // The failing id is turned into its resource name, so the NullPointerException message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
