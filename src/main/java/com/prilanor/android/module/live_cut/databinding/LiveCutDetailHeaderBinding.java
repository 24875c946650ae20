/*
 * Holds typed references to the eleven child views of the live_cut_detail_header layout, whose
 * root is a ConstraintLayout. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing view to bind, and both paths end in bind. bind looks up every child
 * by id and builds the object only after all eleven are found. If any child is absent it throws
 * instead of returning a partial binding, so every public field of an instance is non-null.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.detail.widget.MaskImageView;
import com.prilanor.android.module.live_cut.detail.widget.VideoStateView;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.noober.background.view.BLTextView;

public final class LiveCutDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space headerBgBottom;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MaskImageView ivHeaderBg;

  @NonNull
  public final VideoStateView ivVideoState;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final BLTextView tvCompleteDuration;

  @NonNull
  public final BLTextView tvLiveState;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvVideoState;

  @NonNull
  public final View whiteMask;

  /**
   * Private so that only bind can build an instance, and only after every lookup has succeeded.
   */
  private LiveCutDetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Space headerBgBottom,
      @NonNull ImageView ivCover, @NonNull MaskImageView ivHeaderBg,
      @NonNull VideoStateView ivVideoState, @NonNull CommonTabLayout tabLayout,
      @NonNull TextView tvAuthorName, @NonNull BLTextView tvCompleteDuration,
      @NonNull BLTextView tvLiveState, @NonNull TextView tvLiveTitle, @NonNull TextView tvVideoState,
      @NonNull View whiteMask) {
    this.rootView = rootView;
    this.headerBgBottom = headerBgBottom;
    this.ivCover = ivCover;
    this.ivHeaderBg = ivHeaderBg;
    this.ivVideoState = ivVideoState;
    this.tabLayout = tabLayout;
    this.tvAuthorName = tvAuthorName;
    this.tvCompleteDuration = tvCompleteDuration;
    this.tvLiveState = tvLiveState;
    this.tvLiveTitle = tvLiveTitle;
    this.tvVideoState = tvVideoState;
    this.whiteMask = whiteMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCutDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCutDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while the add happens in the next step. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.live_cut_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCutDetailHeaderBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and the block is left, id still
    // holds the id of the view that was not found. Lookups run in field order, so only the first
    // missing view is reported.
    int id;
    missingId: {
      id = R.id.headerBgBottom;
      Space headerBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (headerBgBottom == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      MaskImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.ivVideoState;
      VideoStateView ivVideoState = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoState == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvCompleteDuration;
      BLTextView tvCompleteDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDuration == null) {
        break missingId;
      }

      id = R.id.tvLiveState;
      BLTextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveState == null) {
        break missingId;
      }

      id = R.id.tvLiveTitle;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoState;
      TextView tvVideoState = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoState == null) {
        break missingId;
      }

      id = R.id.whiteMask;
      View whiteMask = ViewBindings.findChildViewById(rootView, id);
      if (whiteMask == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LiveCutDetailHeaderBinding((ConstraintLayout) rootView, headerBgBottom, ivCover,
          ivHeaderBg, ivVideoState, tabLayout, tvAuthorName, tvCompleteDuration, tvLiveState,
          tvLiveTitle, tvVideoState, whiteMask);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    // Example: if only tabLayout is absent, the first four lookups succeed, id holds
    // R.id.tabLayout, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
