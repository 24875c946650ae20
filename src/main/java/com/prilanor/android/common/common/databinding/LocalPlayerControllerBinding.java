/*
 * Holds typed references to the eleven child views of the local player controller layout, kept
 * under a RelativeLayout root. They are four image views, a rotating image, two containers, a seek
 * bar and three text views. inflate builds the layout detached, optionally adds it to a parent,
 * and hands it to bind. bind checks every id in declaration order and throws on the first absent
 * one, so the private constructor only ever receives non-null views.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.common.RotateImageView;
import com.noober.background.view.BLRelativeLayout;

public final class LocalPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout playerFlPlay;

  @NonNull
  public final ImageView playerIvAction;

  /**
   * Declared as AppCompatImageView, so the view with this id must be that class or a subclass; a
   * plain ImageView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView playerIvBottomAction;

  @NonNull
  public final AppCompatImageView playerIvClose;

  @NonNull
  public final ImageView playerIvFullscreen;

  /**
   * RotateImageView and, below, BLRelativeLayout come from other packages. The layout must use
   * these classes or subclasses at these ids for bind to succeed.
   */
  @NonNull
  public final RotateImageView playerRivLoading;

  @NonNull
  public final BLRelativeLayout playerRlController;

  @NonNull
  public final SeekBar playerSbProgress;

  @NonNull
  public final TextView playerTvCurrent;

  @NonNull
  public final TextView playerTvDuration;

  @NonNull
  public final TextView playerTvSeekinfo;

  private LocalPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout playerFlPlay, @NonNull ImageView playerIvAction,
      @NonNull AppCompatImageView playerIvBottomAction,
      @NonNull AppCompatImageView playerIvClose, @NonNull ImageView playerIvFullscreen,
      @NonNull RotateImageView playerRivLoading,
      @NonNull BLRelativeLayout playerRlController, @NonNull SeekBar playerSbProgress,
      @NonNull TextView playerTvCurrent, @NonNull TextView playerTvDuration,
      @NonNull TextView playerTvSeekinfo) {
    this.rootView = rootView;
    this.playerFlPlay = playerFlPlay;
    this.playerIvAction = playerIvAction;
    this.playerIvBottomAction = playerIvBottomAction;
    this.playerIvClose = playerIvClose;
    this.playerIvFullscreen = playerIvFullscreen;
    this.playerRivLoading = playerRivLoading;
    this.playerRlController = playerRlController;
    this.playerSbProgress = playerSbProgress;
    this.playerTvCurrent = playerTvCurrent;
    this.playerTvDuration = playerTvDuration;
    this.playerTvSeekinfo = playerTvSeekinfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater apply parent-based layout parameters to
    // the RelativeLayout root. Attaching separately with addView keeps the root, not the parent,
    // as the value passed to bind. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.local_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPlayerControllerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The eleven lookups run in field order. A failure at the seventh, player_rl_controller,
      // means the first six were present, and only that id is reported; the last four are not
      // checked.
      id = R.id.player_fl_play;
      FrameLayout playerFlPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerFlPlay == null) {
        break missingId;
      }

      id = R.id.player_iv_action;
      ImageView playerIvAction = ViewBindings.findChildViewById(rootView, id);
      if (playerIvAction == null) {
        break missingId;
      }

      id = R.id.player_iv_bottom_action;
      // findChildViewById is generic, so the declared type of each local decides the cast. A view
      // of an unrelated type at this id compiles but throws ClassCastException at this assignment
      // rather than reaching the missing-id path.
      AppCompatImageView playerIvBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (playerIvBottomAction == null) {
        break missingId;
      }

      id = R.id.player_iv_close;
      AppCompatImageView playerIvClose = ViewBindings.findChildViewById(rootView, id);
      if (playerIvClose == null) {
        break missingId;
      }

      id = R.id.player_iv_fullscreen;
      ImageView playerIvFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (playerIvFullscreen == null) {
        break missingId;
      }

      id = R.id.player_riv_loading;
      RotateImageView playerRivLoading = ViewBindings.findChildViewById(rootView, id);
      if (playerRivLoading == null) {
        break missingId;
      }

      id = R.id.player_rl_controller;
      BLRelativeLayout playerRlController = ViewBindings.findChildViewById(rootView, id);
      if (playerRlController == null) {
        break missingId;
      }

      id = R.id.player_sb_progress;
      SeekBar playerSbProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerSbProgress == null) {
        break missingId;
      }

      id = R.id.player_tv_current;
      TextView playerTvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (playerTvCurrent == null) {
        break missingId;
      }

      id = R.id.player_tv_duration;
      TextView playerTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (playerTvDuration == null) {
        break missingId;
      }

      id = R.id.player_tv_seekinfo;
      TextView playerTvSeekinfo = ViewBindings.findChildViewById(rootView, id);
      if (playerTvSeekinfo == null) {
        break missingId;
      }

      // Reached only with all eleven views non-null. The root cast requires a RelativeLayout and
      // otherwise throws ClassCastException.
      return new LocalPlayerControllerBinding((RelativeLayout) rootView, playerFlPlay,
          playerIvAction, playerIvBottomAction, playerIvClose, playerIvFullscreen, playerRivLoading,
          playerRlController, playerSbProgress, playerTvCurrent, playerTvDuration, playerTvSeekinfo);
    }
    // getResourceName turns the integer id into its package:type/name form for the message. The id
    // is the last one assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
