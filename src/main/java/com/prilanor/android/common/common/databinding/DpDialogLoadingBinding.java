/*
 * Binds the dp_dialog_loading layout: a LinearLayout root with a LocalLottieAnimationView icon, a
 * hint text, a cancel text and a line view. inflate builds the tree, optionally adds it to a
 * parent, and passes the layout root to bind. bind returns the binding only once all four children
 * are found.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.glide.lottie.LocalLottieAnimationView;

public final class DpDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as LocalLottieAnimationView, so the lookup result is cast to that type, and the layout
   * must use it for this id.
   */
  @NonNull
  public final LocalLottieAnimationView ivLoadingIcon;

  @NonNull
  public final TextView uiTvLoadingCancel;

  @NonNull
  public final TextView uiTvLoadingHint;

  @NonNull
  public final View viewLine;

  private DpDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LocalLottieAnimationView ivLoadingIcon, @NonNull TextView uiTvLoadingCancel,
      @NonNull TextView uiTvLoadingHint, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivLoadingIcon = ivLoadingIcon;
    this.uiTvLoadingCancel = uiTvLoadingCancel;
    this.uiTvLoadingHint = uiTvLoadingHint;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent; use the three-argument form to have layout parameters built from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dp_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpDialogLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // For example, with iv_loading_icon present and ui_tv_loading_hint missing, the block exits
      // after the cancel check passes. id then holds ui_tv_loading_hint, and the exception names
      // it.
      id = R.id.iv_loading_icon;
      LocalLottieAnimationView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.ui_tv_loading_cancel;
      TextView uiTvLoadingCancel = ViewBindings.findChildViewById(rootView, id);
      if (uiTvLoadingCancel == null) {
        break missingId;
      }

      id = R.id.ui_tv_loading_hint;
      TextView uiTvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (uiTvLoadingHint == null) {
        break missingId;
      }

      // DialogLoadingHintBinding also looks up view_line, but each binding searches only under its
      // own root, so the shared id does not mix the two.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new DpDialogLoadingBinding((LinearLayout) rootView, ivLoadingIcon, uiTvLoadingCancel,
          uiTvLoadingHint, viewLine);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
