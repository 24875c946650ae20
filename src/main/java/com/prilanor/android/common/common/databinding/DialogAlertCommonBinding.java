/*
 * Binds the dialog_alert_common layout, rooted in a SuperConstraintLayout, to nine required
 * children: six TextViews, two LinearLayouts and a RelativeLayout. inflate builds the tree
 * detached, optionally adds it to a parent, and passes it to bind. bind looks up each child in
 * declaration order and stops at the first one it cannot find, throwing a NullPointerException
 * with that id's resource name. Only when every lookup succeeds is an instance created, so a
 * returned binding never has an unset field.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class DialogAlertCommonBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnForce;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llGenericBtn;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvMajorMsg;

  @NonNull
  public final TextView tvSubMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogAlertCommonBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnForce, @NonNull TextView btnYes,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llGenericBtn,
      @NonNull RelativeLayout rlBtn, @NonNull TextView tvMajorMsg, @NonNull TextView tvSubMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnForce = btnForce;
    this.btnYes = btnYes;
    this.llContent = llContent;
    this.llGenericBtn = llGenericBtn;
    this.rlBtn = rlBtn;
    this.tvMajorMsg = tvMajorMsg;
    this.tvSubMsg = tvSubMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the SuperConstraintLayout root itself rather than
    // parent; addView performs the attach afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertCommonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // All nine ids are required: removing any one from the layout makes every bind call throw.
      // With btn_force and tv_title both missing, the message names btn_force because it is
      // checked earlier.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_force;
      TextView btnForce = ViewBindings.findChildViewById(rootView, id);
      if (btnForce == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // ll_content and ll_generic_btn are distinct ids, so each must resolve to its own
      // LinearLayout.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_generic_btn;
      LinearLayout llGenericBtn = ViewBindings.findChildViewById(rootView, id);
      if (llGenericBtn == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_major_msg;
      TextView tvMajorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMajorMsg == null) {
        break missingId;
      }

      id = R.id.tv_sub_msg;
      TextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast needs the layout's root to be a
      // SuperConstraintLayout, or a ClassCastException is thrown.
      return new DialogAlertCommonBinding((SuperConstraintLayout) rootView, btnCancel, btnForce,
          btnYes, llContent, llGenericBtn, rlBtn, tvMajorMsg, tvSubMsg, tvTitle);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
