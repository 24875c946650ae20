/*
 * Binds the ten child views of the act_video_preview layout to fields of a holder whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each id in turn and builds the binding only when all ten are present. The first missing
 * id is named in a NullPointerException, and the ids after it are not searched.
 */
package com.prilanor.android.module.graphic.databinding;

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

import com.prilanor.android.common.widget.VideoHorizontalLoadingView;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.player.ExoPlayerView;

public final class ActVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout back;

  /**
   * Declared as plain View, so any view class carrying the baseline id satisfies the lookup.
   */
  @NonNull
  public final View baseline;

  @NonNull
  public final TextView confirm;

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

  private ActVideoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout back,
      @NonNull View baseline, @NonNull TextView confirm, @NonNull TextView delete,
      @NonNull TextView download, @NonNull VideoHorizontalLoadingView loadingView,
      @NonNull ExoPlayerView player, @NonNull ImageView resume, @NonNull SeekBar seekBarVideo,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.back = back;
    this.baseline = baseline;
    this.confirm = confirm;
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
  public static ActVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the inflated root and not the parent. The
    // parent argument still shapes the root's layout params. If attachToParent is true with a null
    // parent, the call fails at addView.
    View root = inflater.inflate(R.layout.act_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout that has back, baseline and confirm but lacks delete leaves id at
   * R.id.delete. The error names delete, and download through tvProgress are never searched. A
   * view found under an id but of the wrong class throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActVideoPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.back;
      FrameLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.baseline;
      View baseline = rootView.findViewById(id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.loadingView;
      VideoHorizontalLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.player;
      ExoPlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.resume;
      ImageView resume = rootView.findViewById(id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.seekBarVideo;
      SeekBar seekBarVideo = rootView.findViewById(id);
      if (seekBarVideo == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root is cast only after the ten lookups succeed. A root that is not a ConstraintLayout
      // fails here with ClassCastException instead of a missing-view error.
      return new ActVideoPreviewBinding((ConstraintLayout) rootView, back, baseline, confirm,
          delete, download, loadingView, player, resume, seekBarVideo, tvProgress);
    }
    // Turns the int id into its package:id/entry name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
