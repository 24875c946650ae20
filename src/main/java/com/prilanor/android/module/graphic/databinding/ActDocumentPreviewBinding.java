/*
 * Keeps direct references to the views of the act_document_preview layout so callers reach them
 * without repeated lookups. Both inflate methods end in bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up ten child views by id in a fixed order and
 * builds the holder only if every lookup finds a view, so every public field is non-null once an
 * instance exists. The first view not found stops binding with a NullPointerException naming its
 * id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.progressive.tickseek.TickSeekBar;

public final class ActDocumentPreviewBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and handed out only through getRoot, as ViewBinding
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomLine;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CheckBox cbControl;

  @NonNull
  public final ExoPlayerView exoPlayer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TickSeekBar sbProgress;

  @NonNull
  public final Guideline topLine;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewTipsBg;

  private ActDocumentPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomLine,
      @NonNull TextView btnSave, @NonNull CheckBox cbControl, @NonNull ExoPlayerView exoPlayer,
      @NonNull AppCompatImageView ivClose, @NonNull TickSeekBar sbProgress,
      @NonNull Guideline topLine, @NonNull TextView tvProgress, @NonNull TextView tvTips,
      @NonNull View viewTipsBg) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSave = btnSave;
    this.cbControl = cbControl;
    this.exoPlayer = exoPlayer;
    this.ivClose = ivClose;
    this.sbProgress = sbProgress;
    this.topLine = topLine;
    this.tvProgress = tvProgress;
    this.tvTips = tvTips;
    this.viewTipsBg = viewTipsBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params for the root.
    // Attaching happens below, so the returned view is always the layout's own root, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.act_document_preview, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDocumentPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to one error path. id is reassigned
    // before every lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.bottom_line;
      // findChildViewById searches the views below rootView, not rootView itself, at any depth.
      // Its result is cast to the declared type, so a different view class under this id throws
      // ClassCastException.
      Guideline bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_control;
      CheckBox cbControl = ViewBindings.findChildViewById(rootView, id);
      if (cbControl == null) {
        break missingId;
      }

      id = R.id.exo_player;
      ExoPlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sb_progress;
      TickSeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.top_line;
      Guideline topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewTipsBg;
      View viewTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTipsBg == null) {
        break missingId;
      }

      return new ActDocumentPreviewBinding((ConstraintLayout) rootView, bottomLine, btnSave,
          cbControl, exoPlayer, ivClose, sbProgress, topLine, tvProgress, tvTips, viewTipsBg);
    }
    // getResourceName turns the numeric id into its package:id/name form so the message is
    // readable. If several views are missing, only the first in lookup order is named; for
    // example, tv_progress is reported before tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
