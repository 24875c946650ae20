/*
 * Binds the item_live_cut_videos_fail layout, whose root is a ConstraintLayout holding one
 * ImageView and two text views, tvDel and tvTip. inflate builds the tree, adds it to the parent
 * only if asked, and passes the root to bind. bind finds each child by id in a fixed order and
 * stores it in a final field. The first missing id stops binding with a NullPointerException that
 * names that id.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLTextView;

public final class ItemLiveCutVideosFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVideoFail;

  @NonNull
  public final BLTextView tvDel;

  @NonNull
  public final TextView tvTip;

  private ItemLiveCutVideosFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVideoFail, @NonNull BLTextView tvDel, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivVideoFail = ivVideoFail;
    this.tvDel = tvDel;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCutVideosFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container, so the caller
    // must attach it before they take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCutVideosFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent with attach false lets LayoutInflater build layout params from
    // that parent's type while leaving attachment to the caller or to the next step. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_live_cut_videos_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCutVideosFailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The first null lookup breaks out with id set to that view's id. If tv_del is missing, for
    // example, tv_tip is never searched.
    missingId: {
      id = R.id.iv_video_fail;
      ImageView ivVideoFail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFail == null) {
        break missingId;
      }

      id = R.id.tv_del;
      BLTextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new ItemLiveCutVideosFailBinding((ConstraintLayout) rootView, ivVideoFail, tvDel,
          tvTip);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
