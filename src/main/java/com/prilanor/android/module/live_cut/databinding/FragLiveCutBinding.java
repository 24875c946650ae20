/*
 * Holds typed references to the views of the frag_live_cut layout, so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up each required child by id, wraps the navigationLayout child in its own nested binding,
 * and builds the object through the private constructor. The first required view that cannot be
 * found stops binding with a NullPointerException naming that id, so every looked-up view handed
 * to the constructor is non-null.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.widget.LiveTimeScaleView;
import com.prilanor.android.module.live_cut.widget.ThemeLayout;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.noober.background.view.BLTextView;

public final class FragLiveCutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ThemeLayout clTheme;

  @NonNull
  public final ImageView flEmpty;

  @NonNull
  public final FrameLayout flPiece;

  @NonNull
  public final FrameLayout flSticker;

  @NonNull
  public final FrameLayout flTheme;

  @NonNull
  public final CheckImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * The layout root itself, the same object as rootView, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout mlRoot;

  /**
   * A nested binding built over the child with id navigationLayout, so that child's own views are
   * reached through it rather than as fields here.
   */
  @NonNull
  public final LayoutLiveCutTabMainBinding navigationLayout;

  @NonNull
  public final LiveTimeScaleView timeScaleView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final BLTextView tvLivingTip;

  @NonNull
  public final BLTextView tvPiece;

  @NonNull
  public final ProgressBar videoBuffering;

  /**
   * Backs getRoot. It is set from the view passed to bind, which must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private FragLiveCutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMenu,
      @NonNull ThemeLayout clTheme, @NonNull ImageView flEmpty, @NonNull FrameLayout flPiece,
      @NonNull FrameLayout flSticker, @NonNull FrameLayout flTheme,
      @NonNull CheckImageView ivPlay, @NonNull ImageView ivRefresh,
      @NonNull ConstraintLayout mlRoot, @NonNull LayoutLiveCutTabMainBinding navigationLayout,
      @NonNull LiveTimeScaleView timeScaleView, @NonNull TextView tvDuration,
      @NonNull BLTextView tvLivingTip, @NonNull BLTextView tvPiece,
      @NonNull ProgressBar videoBuffering) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.clTheme = clTheme;
    this.flEmpty = flEmpty;
    this.flPiece = flPiece;
    this.flSticker = flSticker;
    this.flTheme = flTheme;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.mlRoot = mlRoot;
    this.navigationLayout = navigationLayout;
    this.timeScaleView = timeScaleView;
    this.tvDuration = tvDuration;
    this.tvLivingTip = tvLivingTip;
    this.tvPiece = tvPiece;
    this.videoBuffering = videoBuffering;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout params, and attaching happens
    // below when requested; a true attachToParent therefore needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.frag_live_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragLiveCutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that was
    // missing. Only the first missing id in this order is reported: with clMenu present and
    // clTheme absent, the message names clTheme even if later views are also absent.
    missingId: {
      id = R.id.clMenu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.clTheme;
      ThemeLayout clTheme = ViewBindings.findChildViewById(rootView, id);
      if (clTheme == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      ImageView flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.flPiece;
      FrameLayout flPiece = ViewBindings.findChildViewById(rootView, id);
      if (flPiece == null) {
        break missingId;
      }

      id = R.id.flSticker;
      FrameLayout flSticker = ViewBindings.findChildViewById(rootView, id);
      if (flSticker == null) {
        break missingId;
      }

      id = R.id.flTheme;
      FrameLayout flTheme = ViewBindings.findChildViewById(rootView, id);
      if (flTheme == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      CheckImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // The root serves as mlRoot, and a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout mlRoot = (ConstraintLayout) rootView;

      id = R.id.navigationLayout;
      View navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }
      // Only the child's presence is checked here; its inner views are resolved by the nested
      // binding's own bind.
      LayoutLiveCutTabMainBinding binding_navigationLayout = LayoutLiveCutTabMainBinding.bind(navigationLayout);

      id = R.id.timeScaleView;
      LiveTimeScaleView timeScaleView = ViewBindings.findChildViewById(rootView, id);
      if (timeScaleView == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The field tvLivingTip is found under the id tv_living_tip, whose spelling differs from the
      // field name.
      id = R.id.tv_living_tip;
      BLTextView tvLivingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLivingTip == null) {
        break missingId;
      }

      id = R.id.tvPiece;
      BLTextView tvPiece = ViewBindings.findChildViewById(rootView, id);
      if (tvPiece == null) {
        break missingId;
      }

      id = R.id.videoBuffering;
      ProgressBar videoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (videoBuffering == null) {
        break missingId;
      }

      return new FragLiveCutBinding((ConstraintLayout) rootView, clMenu, clTheme, flEmpty, flPiece,
          flSticker, flTheme, ivPlay, ivRefresh, mlRoot, binding_navigationLayout, timeScaleView,
          tvDuration, tvLivingTip, tvPiece, videoBuffering);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller catching only inflation errors
    // will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
