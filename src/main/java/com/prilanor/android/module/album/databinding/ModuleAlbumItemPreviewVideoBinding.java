/*
 * Binds the video preview item layout, exposing the player view, its controller overlay, a play
 * button, a seek bar and three time labels. inflate builds module_album_item_preview_video and
 * passes the root to bind. bind resolves each required child in a fixed order and either returns a
 * holder with all seven views or throws. The holder's fields are final, so a binding keeps the
 * views found at bind time.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;
import com.prilanor.android.player.ExoPlayerView;

public final class ModuleAlbumItemPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnControllerPlay;

  /**
   * Typed as a plain View, so any widget carrying the controller id satisfies the lookup.
   */
  @NonNull
  public final View controller;

  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvTimeSlip;

  private ModuleAlbumItemPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnControllerPlay, @NonNull View controller, @NonNull ExoPlayerView player,
      @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvDurationTime,
      @NonNull TextView tvTimeSlip) {
    this.rootView = rootView;
    this.btnControllerPlay = btnControllerPlay;
    this.controller = controller;
    this.player = player;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDurationTime = tvDurationTime;
    this.tvTimeSlip = tvTimeSlip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAlbumItemPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumItemPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below, so bind always receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.module_album_item_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumItemPreviewVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first absent view, so id holds the missing one;
    // if player and seekBar are both absent, only player is reported.
    missingId: {
      id = R.id.btnControllerPlay;
      ImageView btnControllerPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnControllerPlay == null) {
        break missingId;
      }

      id = R.id.controller;
      View controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.player;
      ExoPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvDurationTime;
      TextView tvDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tvTimeSlip;
      TextView tvTimeSlip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSlip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new ModuleAlbumItemPreviewVideoBinding((ConstraintLayout) rootView, btnControllerPlay,
          controller, player, seekBar, tvCurrentTime, tvDurationTime, tvTimeSlip);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example ending in id/tvTimeSlip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
