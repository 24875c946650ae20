/*
 * Gives typed access to the views of the activity_subscribe_detail layout. Each inflate overload
 * inflates that layout and passes its root to bind. bind looks up eighteen views by id in a fixed
 * order and throws, naming the id, at the first one it cannot find. When every lookup succeeds,
 * bind passes the views and the root, cast to LinearLayout, to the private constructor. An
 * instance therefore exists only when all of its fields are set.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.common.widget.LocalExoPlayerView;
import com.prilanor.android.module.message.R;
import com.prilanor.android.module.message.subscribe.detail.SubscribeBar;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ActivitySubscribeDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with the LinearLayout type
   * that bind's cast gave it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is final and assigned once in the constructor. bind throws before
   * construction if any lookup fails, so none of these fields is null on a live instance.
   */
  @NonNull
  public final ConstraintLayout clVideoIntro;

  @NonNull
  public final FrameLayout flImageIntro;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivImageIntro;

  @NonNull
  public final SuperFrameLayout sflAvatar;

  @NonNull
  public final SubscribeBar subscribeBar;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvImageError;

  @NonNull
  public final TextView tvImageIntro;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPurchaseNotice;

  @NonNull
  public final TextView tvPurchaseNoticeTitle;

  @NonNull
  public final TextView tvVideoIntro;

  @NonNull
  public final LocalExoPlayerView videoPlayer;

  /**
   * Private, so bind is the only caller. The constructor stores its arguments unchecked and relies
   * on bind having found each one.
   */
  private ActivitySubscribeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clVideoIntro, @NonNull FrameLayout flImageIntro,
      @NonNull View footerDivider, @NonNull View headerDivider, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivImageIntro, @NonNull SuperFrameLayout sflAvatar,
      @NonNull SubscribeBar subscribeBar, @NonNull ScrollView svContent,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvBrief, @NonNull TextView tvImageError,
      @NonNull TextView tvImageIntro, @NonNull TextView tvName, @NonNull TextView tvPurchaseNotice,
      @NonNull TextView tvPurchaseNoticeTitle, @NonNull TextView tvVideoIntro,
      @NonNull LocalExoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.clVideoIntro = clVideoIntro;
    this.flImageIntro = flImageIntro;
    this.footerDivider = footerDivider;
    this.headerDivider = headerDivider;
    this.ivAvatar = ivAvatar;
    this.ivImageIntro = ivImageIntro;
    this.sflAvatar = sflAvatar;
    this.subscribeBar = subscribeBar;
    this.svContent = svContent;
    this.titleBar = titleBar;
    this.tvBrief = tvBrief;
    this.tvImageError = tvImageError;
    this.tvImageIntro = tvImageIntro;
    this.tvName = tvName;
    this.tvPurchaseNotice = tvPurchaseNotice;
    this.tvPurchaseNoticeTitle = tvPurchaseNoticeTitle;
    this.tvVideoIntro = tvVideoIntro;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Returns the same root view that was passed to bind, not a copy or a newly inflated view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. A given parent still supplies layout params, and
    // adding the root by hand afterwards keeps root as the inflated layout. LayoutInflater returns
    // the parent instead of the new view when it attaches itself.
    View root = inflater.inflate(R.layout.activity_subscribe_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was absent.
    int id;
    // Labeled block: every break skips the return and lands on the throw below. Only the path
    // where every view is found reaches the return.
    missingId: {
      id = R.id.clVideoIntro;
      // Searches the views below rootView for this id. A null result means no view there carries
      // it.
      ConstraintLayout clVideoIntro = ViewBindings.findChildViewById(rootView, id);
      if (clVideoIntro == null) {
        break missingId;
      }

      id = R.id.flImageIntro;
      FrameLayout flImageIntro = ViewBindings.findChildViewById(rootView, id);
      if (flImageIntro == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivImageIntro;
      ImageView ivImageIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivImageIntro == null) {
        break missingId;
      }

      id = R.id.sflAvatar;
      SuperFrameLayout sflAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sflAvatar == null) {
        break missingId;
      }

      id = R.id.subscribeBar;
      SubscribeBar subscribeBar = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBar == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Lookups run in the listed order, and the first miss ends the block. If tvBrief and tvName
      // were both absent, id would be R.id.tvBrief at the break, and only that name would reach
      // the message.
      id = R.id.tvBrief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tvImageError;
      TextView tvImageError = ViewBindings.findChildViewById(rootView, id);
      if (tvImageError == null) {
        break missingId;
      }

      id = R.id.tvImageIntro;
      TextView tvImageIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvImageIntro == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPurchaseNotice;
      TextView tvPurchaseNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseNoticeTitle;
      TextView tvPurchaseNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoIntro;
      TextView tvVideoIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoIntro == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      // The last lookup; if it succeeds, all eighteen views are known to be non-null for the
      // constructor.
      LocalExoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type raises
      // ClassCastException here instead of the missing-view exception.
      return new ActivitySubscribeDetailBinding((LinearLayout) rootView, clVideoIntro, flImageIntro,
          footerDivider, headerDivider, ivAvatar, ivImageIntro, sflAvatar, subscribeBar, svContent,
          titleBar, tvBrief, tvImageError, tvImageIntro, tvName, tvPurchaseNotice,
          tvPurchaseNoticeTitle, tvVideoIntro, videoPlayer);
    }
    // Converts the numeric id to its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, rather than later when code touches a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
