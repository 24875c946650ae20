/*
 * Exposes twelve public view fields of the item_video_stream layout: a player view, a loading
 * indicator, a seek bar, a state view, a progress text, and action texts for delete, download,
 * edit and publish. inflate creates the tree and passes it to bind. bind checks each child it
 * looks up in declaration order and throws on the first missing one, so a returned binding has
 * every field filled.
 */
package com.prilanor.android.module.videostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.VideoHorizontalLoadingView;
import com.prilanor.android.module.videostream.R;
import com.prilanor.android.module.videostream.VideoStateView;
import com.prilanor.android.player.ExoPlayerView;
import com.noober.background.view.BLTextView;

public final class ItemVideoStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgPreview;

  /**
   * This is the same object as the root, not a separate child layout. bind sets it from rootView
   * by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ExoPlayerView exoPlayer;

  @NonNull
  public final VideoHorizontalLoadingView loadingView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final VideoStateView stateView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final BLTextView tvPublish;

  @NonNull
  public final View vLine;

  /**
   * Private constructor. All thirteen arguments come from bind, and rootView and constraintLayout
   * receive the same ConstraintLayout instance.
   */
  private ItemVideoStreamBinding(@NonNull ConstraintLayout rootView, @NonNull View bgPreview,
      @NonNull ConstraintLayout constraintLayout, @NonNull ExoPlayerView exoPlayer,
      @NonNull VideoHorizontalLoadingView loadingView, @NonNull SeekBar seekBar,
      @NonNull VideoStateView stateView, @NonNull TextView tvDelete, @NonNull TextView tvDownload,
      @NonNull TextView tvEdit, @NonNull TextView tvProgress, @NonNull BLTextView tvPublish,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.bgPreview = bgPreview;
    this.constraintLayout = constraintLayout;
    this.exoPlayer = exoPlayer;
    this.loadingView = loadingView;
    this.seekBar = seekBar;
    this.stateView = stateView;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvEdit = tvEdit;
    this.tvProgress = tvProgress;
    this.tvPublish = tvPublish;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params during inflation. Attaching happens
    // separately below, so the inflater never adds the view itself.
    View root = inflater.inflate(R.layout.item_video_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is used for both inflate paths, so a layout missing any required child fails at
    // inflation time rather than later when a field is read.
    return bind(root);
  }

  @NonNull
  public static ItemVideoStreamBinding bind(@NonNull View rootView) {
    int id;
    // Every break below lands after this block with id holding the ID whose lookup returned null.
    // The return inside is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.bg_preview;
      View bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      // No lookup for this field, because the root is cast directly. It runs after the bgPreview
      // lookup, so a missing bgPreview is reported before a wrong root type. A root that is not a
      // ConstraintLayout fails here with a cast error rather than the missing-view exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.exoPlayer;
      ExoPlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      VideoHorizontalLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.stateView;
      VideoStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      // The declared type is BLTextView, so a plain TextView with this ID fails the assignment
      // cast instead of being reported as missing.
      BLTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is cast again here, the same cast already done for constraintLayout, so both
      // fields end up holding one instance.
      return new ItemVideoStreamBinding((ConstraintLayout) rootView, bgPreview, constraintLayout,
          exoPlayer, loadingView, seekBar, stateView, tvDelete, tvDownload, tvEdit, tvProgress,
          tvPublish, vLine);
    }
    // For example, if bgPreview through seekBar were found but stateView is absent, id is
    // R.id.stateView and the message ends with ':id/stateView' after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
