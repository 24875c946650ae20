/*
 * Binds the app_empty_view layout, rooted in a ConstraintLayout, to six typed child fields: an
 * AppThemeButton, a Guideline, an ImageView, a LinearLayout and two TextViews. inflate creates the
 * tree detached, optionally adds it to a parent, then hands it to bind. bind checks each child in
 * a fixed order and either builds the binding or throws a NullPointerException naming the first
 * absent id. Each field refers to a view inside the tree, so changes made through a field show in
 * that tree.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.widget.AppThemeButton;

public final class AppEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppThemeButton btnAction;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrompt;

  private AppEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppThemeButton btnAction, @NonNull Guideline guideline, @NonNull ImageView ivEmotion,
      @NonNull LinearLayout llContent, @NonNull TextView tvDesc, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.guideline = guideline;
    this.ivEmotion = ivEmotion;
    this.llContent = llContent;
    this.tvDesc = tvDesc;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ConstraintLayout itself, which bind relies on for
    // its cast; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.app_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a break it holds the id that failed; for
      // example, with iv_emotion and tv_prompt both absent, the break fires at iv_emotion and only
      // that id is reported.
      id = R.id.btn_action;
      AppThemeButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The Guideline is a required child like the others, so a layout without it fails to bind
      // even though it holds no content.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_emotion;
      ImageView ivEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout.
      return new AppEmptyViewBinding((ConstraintLayout) rootView, btnAction, guideline, ivEmotion,
          llContent, tvDesc, tvPrompt);
    }
    // Resolves the failing int id to its "package:id/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
