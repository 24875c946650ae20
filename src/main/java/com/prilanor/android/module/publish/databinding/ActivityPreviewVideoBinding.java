/*
 * View binding for the activity_preview_video layout, holding its root ConstraintLayout, the
 * player view and the back button. Callers get an instance from inflate or bind. bind looks up
 * each required child by id and throws if any is absent, so every field of a constructed binding
 * is non-null.
 */
package com.prilanor.android.module.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.publish.R;
import com.prilanor.android.player.ExoPlayerView;

public final class ActivityPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExoPlayerView exoPlayer;

  @NonNull
  public final ImageView ivBack;

  private ActivityPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExoPlayerView exoPlayer, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.exoPlayer = exoPlayer;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id pointing
    // at the first missing view. exoPlayer is checked before ivBack.
    missingId: {
      id = R.id.exoPlayer;
      ExoPlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityPreviewVideoBinding((ConstraintLayout) rootView, exoPlayer, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
