/*
 * Binds the item_template_video layout by keeping typed references to its root FrameLayout and
 * eleven child views. inflate always inflates the layout detached, adds the root to the parent
 * only when asked, then passes the root to bind. bind looks up each child by id in a fixed order.
 * It either builds the holder or throws, naming the first id it could not find.
 */
package com.prilanor.android.module.videostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemTemplateVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgPreview;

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
  public final TextView tvBrief;

  @NonNull
  public final BLTextView tvMake;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to get an instance, and every field has been null-checked
   * before it is stored here.
   */
  private ItemTemplateVideoBinding(@NonNull FrameLayout rootView, @NonNull View bgPreview,
      @NonNull ConstraintLayout constraintLayout, @NonNull ExoPlayerView exoPlayer,
      @NonNull VideoHorizontalLoadingView loadingView, @NonNull SeekBar seekBar,
      @NonNull VideoStateView stateView, @NonNull TextView tvBrief, @NonNull BLTextView tvMake,
      @NonNull TextView tvName, @NonNull TextView tvProgress, @NonNull View vLine) {
    this.rootView = rootView;
    this.bgPreview = bgPreview;
    this.constraintLayout = constraintLayout;
    this.exoPlayer = exoPlayer;
    this.loadingView = loadingView;
    this.seekBar = seekBar;
    this.stateView = stateView;
    this.tvBrief = tvBrief;
    this.tvMake = tvMake;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same object bind received and cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static ItemTemplateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout params against, so
    // they are dropped and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach=false lets the parent supply layout params, while
    // adding the view stays explicit below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_template_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it was
    // looking for. Success returns from inside, so code after the block runs only on failure.
    missingId: {
      id = R.id.bg_preview;
      // findChildViewById searches the descendants of rootView, so nested children are found too.
      View bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }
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
      id = R.id.tvBrief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }
      id = R.id.tvMake;
      BLTextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout. A different root type fails
      // here with ClassCastException.
      return new ItemTemplateVideoBinding((FrameLayout) rootView, bgPreview, constraintLayout,
          exoPlayer, loadingView, seekBar, stateView, tvBrief, tvMake, tvName, tvProgress, vLine);
    }
    // For example, if tvMake is absent, id is still R.id.tvMake, and the exception carries that
    // resource's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
