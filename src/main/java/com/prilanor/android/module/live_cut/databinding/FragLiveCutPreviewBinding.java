/*
 * Binds the preview layout's views to typed fields: a player, a seek bar, a progress label, a
 * loading view and several action views. inflate produces the root and hands it to bind. bind
 * checks ten child IDs in order and fails fast with the resource name of the first one missing. If
 * all are found, one instance holds the root and the views, with the root stored a second time as
 * constraintLayout.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.VideoHorizontalLoadingView;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.player.ExoPlayerView;

public final class FragLiveCutPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final View baseline;

  @NonNull
  public final TextView confirm;

  /**
   * Not a separate child. bind fills it from the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView download;

  @NonNull
  public final VideoHorizontalLoadingView loadingView;

  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final ImageView resume;

  @NonNull
  public final SeekBar seekBarVideo;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private FragLiveCutPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout back,
      @NonNull View baseline, @NonNull TextView confirm,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView delete,
      @NonNull TextView download, @NonNull VideoHorizontalLoadingView loadingView,
      @NonNull ExoPlayerView player, @NonNull ImageView resume, @NonNull SeekBar seekBarVideo,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.back = back;
    this.baseline = baseline;
    this.confirm = confirm;
    this.constraintLayout = constraintLayout;
    this.delete = delete;
    this.download = download;
    this.loadingView = loadingView;
    this.player = player;
    this.resume = resume;
    this.seekBarVideo = seekBarVideo;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params. Attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params, and adds the root only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.frag_live_cut_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLiveCutPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null jumps past the return and leaves id set to the view that was
    // missing.
    missingId: {
      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Cast from rootView instead of looked up by ID, so it cannot fail as a missing view. A
      // non-ConstraintLayout root throws a ClassCastException here, before the remaining lookups
      // run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.loadingView;
      VideoHorizontalLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.player;
      ExoPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.resume;
      ImageView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.seekBarVideo;
      SeekBar seekBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVideo == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // rootView is cast again here. This argument and constraintLayout hold the same object.
      return new FragLiveCutPreviewBinding((ConstraintLayout) rootView, back, baseline, confirm,
          constraintLayout, delete, download, loadingView, player, resume, seekBarVideo, tvProgress);
    }
    // getResourceName turns the failing int ID into its package:type/entry name. For example, a
    // missing seekBarVideo gives a message ending in id/seekBarVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
