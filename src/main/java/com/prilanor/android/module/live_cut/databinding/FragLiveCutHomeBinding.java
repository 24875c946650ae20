/*
 * Binds the home layout's child views to typed fields so callers can reach them without their own
 * lookups. Callers either inflate the layout or pass an already inflated root to bind. bind looks
 * up six child IDs in a fixed order, stops at the first one not found, and throws with that ID's
 * resource name. If every lookup succeeds, one instance is built that holds the root and all six
 * views.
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

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public final class FragLiveCutHomeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the root to ConstraintLayout, so any
   * other root type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRisk;

  @NonNull
  public final BLTextView liveCutBtnAddLive;

  @NonNull
  public final BLEditText liveCutEtLink;

  @NonNull
  public final TextView liveCutLiveCutSupportLiveHint;

  @NonNull
  public final DragRefreshRecyclerView liveCutRvLiveList;

  @NonNull
  public final TextView liveCutTvMyLive;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private FragLiveCutHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRisk,
      @NonNull BLTextView liveCutBtnAddLive, @NonNull BLEditText liveCutEtLink,
      @NonNull TextView liveCutLiveCutSupportLiveHint,
      @NonNull DragRefreshRecyclerView liveCutRvLiveList, @NonNull TextView liveCutTvMyLive) {
    this.rootView = rootView;
    this.ivRisk = ivRisk;
    this.liveCutBtnAddLive = liveCutBtnAddLive;
    this.liveCutEtLink = liveCutEtLink;
    this.liveCutLiveCutSupportLiveHint = liveCutLiveCutSupportLiveHint;
    this.liveCutRvLiveList = liveCutRvLiveList;
    this.liveCutTvMyLive = liveCutTvMyLive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the root gets no layout params from a
    // container. The caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent but
    // keeps the add separate. inflate then returns the layout's own root, so bind runs on that
    // root and not on parent.
    View root = inflater.inflate(R.layout.frag_live_cut_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLiveCutHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call. id still
    // holds the ID that failed, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.iv_risk;
      ImageView ivRisk = ViewBindings.findChildViewById(rootView, id);
      if (ivRisk == null) {
        break missingId;
      }

      id = R.id.live_cut_btn_add_live;
      BLTextView liveCutBtnAddLive = ViewBindings.findChildViewById(rootView, id);
      if (liveCutBtnAddLive == null) {
        break missingId;
      }

      id = R.id.live_cut_et_link;
      BLEditText liveCutEtLink = ViewBindings.findChildViewById(rootView, id);
      if (liveCutEtLink == null) {
        break missingId;
      }

      id = R.id.live_cut_live_cut_support_live_hint;
      TextView liveCutLiveCutSupportLiveHint = ViewBindings.findChildViewById(rootView, id);
      if (liveCutLiveCutSupportLiveHint == null) {
        break missingId;
      }

      id = R.id.live_cut_rv_live_list;
      DragRefreshRecyclerView liveCutRvLiveList = ViewBindings.findChildViewById(rootView, id);
      if (liveCutRvLiveList == null) {
        break missingId;
      }

      id = R.id.live_cut_tv_my_live;
      TextView liveCutTvMyLive = ViewBindings.findChildViewById(rootView, id);
      if (liveCutTvMyLive == null) {
        break missingId;
      }

      return new FragLiveCutHomeBinding((ConstraintLayout) rootView, ivRisk, liveCutBtnAddLive,
          liveCutEtLink, liveCutLiveCutSupportLiveHint, liveCutRvLiveList, liveCutTvMyLive);
    }
    // For example, if live_cut_et_link is absent, the first three lookups pass, id is left at
    // R.id.live_cut_et_link, and the message ends with id/live_cut_et_link. The later views are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
