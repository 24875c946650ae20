/*
 * Binds the item_composite_video layout, whose root is a FrameLayout, to twelve child views: a
 * player view, a seek bar, a loading view, a state view, several text views and two plain Views.
 * inflate creates the tree, adds it to a parent if asked, and passes the root to bind. bind
 * resolves the twelve ids in a fixed order and builds the binding only when all of them are found.
 * Otherwise it throws, naming the first missing id, so every public field of a returned binding is
 * non-null.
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

public final class ItemCompositeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bgPreview;

  /**
   * A ConstraintLayout nested inside the FrameLayout root, distinct from getRoot().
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

  /**
   * Unlike the other text fields this one is a BLTextView, so code using it can reach that
   * subclass's methods directly.
   */
  @NonNull
  public final BLTextView tvPublish;

  /**
   * Like bgPreview, bound as a plain View with no subclass methods.
   */
  @NonNull
  public final View vLine;

  /**
   * Private: bind is the only way a binding is created, which is what guarantees the non-null
   * fields.
   */
  private ItemCompositeVideoBinding(@NonNull FrameLayout rootView, @NonNull View bgPreview,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompositeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent to resolve layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompositeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens below and only on
    // request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_composite_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompositeVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // A failed lookup breaks out of this labeled block to the throw, skipping the constructor
    // call, with id naming the view that was not found.
    missingId: {
      id = R.id.bg_preview;
      View bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      // The search runs from rootView, so views nested inside this ConstraintLayout are still
      // found by their own ids.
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
      BLTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout's root element to be a FrameLayout; otherwise a
      // ClassCastException is thrown here.
      return new ItemCompositeVideoBinding((FrameLayout) rootView, bgPreview, constraintLayout,
          exoPlayer, loadingView, seekBar, stateView, tvDelete, tvDownload, tvEdit, tvProgress,
          tvPublish, vLine);
    }
    // Example: if the first nine lookups succeed and tvProgress is absent, id equals
    // R.id.tvProgress and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
