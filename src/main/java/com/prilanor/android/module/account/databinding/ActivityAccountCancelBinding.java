/*
 * Holds typed references to the nine child views of the account-cancel layout plus its
 * LinearLayout root. inflate() builds the view tree and hands its root to bind(), which resolves
 * each child by ID in declaration order and stops at the first one not found, throwing with that
 * resource name. Only when all nine are found is the private constructor called.
 */
package com.prilanor.android.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.account.R;
import com.prilanor.android.view.common.RoundCornerImageView;

public final class ActivityAccountCancelBinding implements ViewBinding {
  /**
   * Exposed through getRoot(); bind() fills it by casting the root view, so the layout root has to
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView ivAvatar;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvLiveClip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  /**
   * The lookup result is assigned to AppThemeButton, so the layout's tv_next view has to be one.
   */
  @NonNull
  public final AppThemeButton tvNext;

  @NonNull
  public final TextView tvStatement;

  @NonNull
  public final TextView tvSubVideo;

  @NonNull
  public final TextView tvVideoClip;

  /**
   * Private so that an instance exists only after bind() has found all nine views.
   */
  private ActivityAccountCancelBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView ivAvatar, @NonNull ActionTitleBar titleBar,
      @NonNull TextView tvLiveClip, @NonNull TextView tvName, @NonNull TextView tvNameTitle,
      @NonNull AppThemeButton tvNext, @NonNull TextView tvStatement, @NonNull TextView tvSubVideo,
      @NonNull TextView tvVideoClip) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.titleBar = titleBar;
    this.tvLiveClip = tvLiveClip;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvNext = tvNext;
    this.tvStatement = tvStatement;
    this.tvSubVideo = tvSubVideo;
    this.tvVideoClip = tvVideoClip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a given parent is used only to create the root's layout params, and
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_account_cancel, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every check breaks out of this labelled block on a missing view; the block otherwise ends in
    // a return, so the code after it runs only for a failure.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      id = R.id.iv_avatar;
      RoundCornerImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_live_clip;
      TextView tvLiveClip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveClip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppThemeButton tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_statement;
      TextView tvStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvStatement == null) {
        break missingId;
      }

      id = R.id.tv_sub_video;
      TextView tvSubVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_clip;
      TextView tvVideoClip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoClip == null) {
        break missingId;
      }

      return new ActivityAccountCancelBinding((LinearLayout) rootView, ivAvatar, titleBar,
          tvLiveClip, tvName, tvNameTitle, tvNext, tvStatement, tvSubVideo, tvVideoClip);
    }
    // getResourceName gives the readable name of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
