/*
 * Binds a dialog layout whose top view is a SuperConstraintLayout, exposing two images, a
 * BLTextView and two plain text views. Both inflate methods inflate without attaching and then
 * call bind, which returns a binding only after all five children are found and otherwise throws,
 * naming the first one missing.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.personal.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Instances come only from bind, and every field is final.
 */
public final class DialogDouyinAuthBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final BLTextView tvAgree;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogDouyinAuthBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivLogo, @NonNull BLTextView tvAgree,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.tvAgree = tvAgree;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDouyinAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDouyinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the view is added
    // by hand below, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_douyin_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDouyinAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits to the throw below with id still set to the identifier just searched;
    // lookups go iv_close, iv_logo, tv_agree, tv_desc, tv_title, so the earliest missing one in
    // that order is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      BLTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated root is some other view type.
      return new DialogDouyinAuthBinding((SuperConstraintLayout) rootView, ivClose, ivLogo, tvAgree,
          tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
