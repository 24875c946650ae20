/*
 * Holds typed references to the thirteen required child views of an inflated capture layout, found
 * once by id so callers can use the public fields directly. Both inflate methods end in bind, and
 * a root inflated elsewhere can be passed to bind directly. bind checks the views in a fixed order
 * and throws at the first missing one, so a binding is never built with a null field. The root
 * must be a ConstraintLayout, since bind casts it to that type.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

public final class FrgmentCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperConstraintLayout container;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references in the layout, so
   * setting one of these three groups shows or hides that whole set at once.
   */
  @NonNull
  public final Group groupComplete;

  @NonNull
  public final Group groupPreviewHint;

  @NonNull
  public final Group groupRecord;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final BLTextView tvAgain;

  @NonNull
  public final BLTextView tvComplete;

  @NonNull
  public final BLTextView tvRecord;

  @NonNull
  public final TextView tvTip;

  /**
   * The constructor is private and is the only place the final fields are set, so bind is the sole
   * way to get a binding and no field can later point at another view.
   */
  private FrgmentCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperConstraintLayout container, @NonNull Group groupComplete,
      @NonNull Group groupPreviewHint, @NonNull Group groupRecord,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivGuide, @NonNull ImageView ivHead,
      @NonNull ExoPlayerView player, @NonNull PreviewView preview, @NonNull BLTextView tvAgain,
      @NonNull BLTextView tvComplete, @NonNull BLTextView tvRecord, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.container = container;
    this.groupComplete = groupComplete;
    this.groupPreviewHint = groupPreviewHint;
    this.groupRecord = groupRecord;
    this.ivClose = ivClose;
    this.ivGuide = ivGuide;
    this.ivHead = ivHead;
    this.player = player;
    this.preview = preview;
    this.tvAgain = tvAgain;
    this.tvComplete = tvComplete;
    this.tvRecord = tvRecord;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout parameters for the root from its layout
   * attributes, so whoever adds the root later must supply them.
   */
  @NonNull
  public static FrgmentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgmentCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root rather than the parent;
    // a given parent only supplies fitting layout parameters.
    View root = inflater.inflate(R.layout.frgment_capture, parent, false);
    // Attaching is done by hand afterwards; passing true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only the root's descendants, never the root itself; a root that is not a
   * ViewGroup makes the first lookup fail, so the error names container.
   */
  @NonNull
  public static FrgmentCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the constructor call, leaving id on the view
    // that was missing.
    missingId: {
      id = R.id.container;
      SuperConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.groupComplete;
      Group groupComplete = ViewBindings.findChildViewById(rootView, id);
      if (groupComplete == null) {
        break missingId;
      }

      id = R.id.groupPreviewHint;
      Group groupPreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (groupPreviewHint == null) {
        break missingId;
      }

      id = R.id.groupRecord;
      Group groupRecord = ViewBindings.findChildViewById(rootView, id);
      if (groupRecord == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.player;
      ExoPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tvAgain;
      BLTextView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      BLTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      BLTextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new FrgmentCaptureBinding((ConstraintLayout) rootView, container, groupComplete,
          groupPreviewHint, groupRecord, ivClose, ivGuide, ivHead, player, preview, tvAgain,
          tvComplete, tvRecord, tvTip);
    }
    // Example: if only tvTip is absent, twelve lookups pass, id is R.id.tvTip, and the message
    // ends in its resource name, id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
