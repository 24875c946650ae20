/*
 * Binds the item_live_subscribe_video layout, whose root is a ConstraintLayout, to seventeen child
 * views: a nested ConstraintLayout, a player view, a seek bar, loading and state views, an
 * ImageView, text views and two plain Views. Nine of its ids are the same R.id values that
 * ItemCompositeVideoBinding looks up: bg_preview, exoPlayer, loadingView, seekBar, stateView,
 * tvDelete, tvDownload, tvProgress and vLine. The two classes share no type beyond ViewBinding,
 * though, so code that handles both must do so field by field. As in the other bindings, bind
 * resolves every id in order and either returns fully populated fields or throws.
 */
package com.prilanor.android.module.videostream.databinding;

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

import com.prilanor.android.common.widget.VideoHorizontalLoadingView;
import com.prilanor.android.module.videostream.R;
import com.prilanor.android.module.videostream.VideoStateView;
import com.prilanor.android.player.ExoPlayerView;
import com.noober.background.view.BLTextView;

public final class ItemLiveSubscribeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgPreview;

  @NonNull
  public final ExoPlayerView exoPlayer;

  /**
   * ivDelete and tvDelete are separate views under separate ids; both must be present in the
   * layout.
   */
  @NonNull
  public final ImageView ivDelete;

  /**
   * A nested ConstraintLayout, not the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutVideo;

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

  /**
   * tvGoods, tvLeft, tvOriginVideo and tvRight are BLTextView; tvHint and tvTitle are plain
   * TextViews, so code moving a field between those groups must change its type.
   */
  @NonNull
  public final BLTextView tvGoods;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final BLTextView tvLeft;

  @NonNull
  public final BLTextView tvOriginVideo;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final BLTextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private, with eighteen parameters in the same order as the fields; only bind calls it, after
   * every lookup has passed.
   */
  private ItemLiveSubscribeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View bgPreview,
      @NonNull ExoPlayerView exoPlayer, @NonNull ImageView ivDelete,
      @NonNull ConstraintLayout layoutVideo, @NonNull VideoHorizontalLoadingView loadingView,
      @NonNull SeekBar seekBar, @NonNull VideoStateView stateView, @NonNull TextView tvDelete,
      @NonNull TextView tvDownload, @NonNull BLTextView tvGoods, @NonNull TextView tvHint,
      @NonNull BLTextView tvLeft, @NonNull BLTextView tvOriginVideo, @NonNull TextView tvProgress,
      @NonNull BLTextView tvRight, @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.bgPreview = bgPreview;
    this.exoPlayer = exoPlayer;
    this.ivDelete = ivDelete;
    this.layoutVideo = layoutVideo;
    this.loadingView = loadingView;
    this.seekBar = seekBar;
    this.stateView = stateView;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvGoods = tvGoods;
    this.tvHint = tvHint;
    this.tvLeft = tvLeft;
    this.tvOriginVideo = tvOriginVideo;
    this.tvProgress = tvProgress;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveSubscribeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSubscribeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent only supplies layout params;
    // attachToParent true with a null parent is not allowed by the addView call below.
    View root = inflater.inflate(R.layout.item_live_subscribe_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSubscribeVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Every failed lookup breaks to the throw below; the return inside is reached only when all
    // seventeen views resolve.
    missingId: {
      id = R.id.bg_preview;
      View bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      id = R.id.exoPlayer;
      ExoPlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      // This is the first of the ids not shared with ItemCompositeVideoBinding; the layout must
      // declare it even though the other item layout does not.
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Found even though it is a nested container, because the search runs from rootView down
      // through the tree.
      id = R.id.layoutVideo;
      ConstraintLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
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

      id = R.id.tvGoods;
      BLTextView tvGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvGoods == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      BLTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvOriginVideo;
      BLTextView tvOriginVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginVideo == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRight;
      BLTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; another root type
      // fails here with ClassCastException.
      return new ItemLiveSubscribeVideoBinding((ConstraintLayout) rootView, bgPreview, exoPlayer,
          ivDelete, layoutVideo, loadingView, seekBar, stateView, tvDelete, tvDownload, tvGoods,
          tvHint, tvLeft, tvOriginVideo, tvProgress, tvRight, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: when only tvOriginVideo is absent, the lookups through tvLeft succeed, id becomes
    // R.id.tvOriginVideo, and its resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
