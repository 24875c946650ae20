/*
 * Binds the item_material_preview_video_type layout, whose root is itself the player view, so
 * there are no child lookups. bind casts the root once and stores the same object as both root and
 * exoPlayer.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.player.ExoPlayerView;

public final class ItemMaterialPreviewVideoTypeBinding implements ViewBinding {
  @NonNull
  private final ExoPlayerView rootView;

  @NonNull
  public final ExoPlayerView exoPlayer;

  private ItemMaterialPreviewVideoTypeBinding(@NonNull ExoPlayerView rootView,
      @NonNull ExoPlayerView exoPlayer) {
    this.rootView = rootView;
    this.exoPlayer = exoPlayer;
  }

  @Override
  @NonNull
  public ExoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialPreviewVideoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialPreviewVideoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated player view rather than parent, which bind needs since it casts that
    // view directly.
    View root = inflater.inflate(R.layout.item_material_preview_video_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialPreviewVideoTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ExoPlayerView; getRoot and exoPlayer
    // then refer to one object.
    ExoPlayerView exoPlayer = (ExoPlayerView) rootView;

    return new ItemMaterialPreviewVideoTypeBinding((ExoPlayerView) rootView, exoPlayer);
  }
}
