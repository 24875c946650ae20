/*
 * Binds the activity_material_preview layout, whose root is a FrameLayout. inflate creates the
 * view tree and optionally adds it to a parent, then calls bind. bind resolves six children by id,
 * from the image view through the vpPreview pager, and stores them as public final fields. If any
 * lookup fails, no binding is returned and an exception names the first missing id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.DisTouchedViewPager;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ActivityMaterialPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final SuperFrameLayout titleBar;

  @NonNull
  public final TextView tvPageIndex;

  @NonNull
  public final DisTouchedViewPager vpPreview;

  /**
   * Only bind calls this, once all six views are known to be non-null.
   */
  private ActivityMaterialPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivClose, @NonNull ExoPlayerView player,
      @NonNull SuperFrameLayout titleBar, @NonNull TextView tvPageIndex,
      @NonNull DisTouchedViewPager vpPreview) {
    this.rootView = rootView;
    this.image = image;
    this.ivClose = ivClose;
    this.player = player;
    this.titleBar = titleBar;
    this.tvPageIndex = tvPageIndex;
    this.vpPreview = vpPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout's own root view rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_material_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run top to bottom. If only player is absent, id equals R.id.player at the break, and
    // titleBar, tvPageIndex and vpPreview are not looked up.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.player;
      ExoPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.titleBar;
      SuperFrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvPageIndex;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      id = R.id.vpPreview;
      DisTouchedViewPager vpPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpPreview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException here, even
      // when every child was found.
      return new ActivityMaterialPreviewBinding((FrameLayout) rootView, image, ivClose, player,
          titleBar, tvPageIndex, vpPreview);
    }
    // The resource name makes the exception message readable instead of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
