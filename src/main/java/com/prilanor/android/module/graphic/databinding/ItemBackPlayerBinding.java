/*
 * Binds a layout whose root view is itself an ExoPlayerView, so no child lookup takes place. bind
 * checks for null and casts, and rootView and exoPlayer then refer to the same object.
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

import java.util.Objects;

public final class ItemBackPlayerBinding implements ViewBinding {
  @NonNull
  private final ExoPlayerView rootView;

  /**
   * The same instance getRoot returns, exposed under its own field name.
   */
  @NonNull
  public final ExoPlayerView exoPlayer;

  private ItemBackPlayerBinding(@NonNull ExoPlayerView rootView,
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
  public static ItemBackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_back_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackPlayerBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check is the only guard against a binding whose fields
    // are null.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException when the inflated root is any other view type.
    ExoPlayerView exoPlayer = (ExoPlayerView) rootView;

    return new ItemBackPlayerBinding((ExoPlayerView) rootView, exoPlayer);
  }
}
