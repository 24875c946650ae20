/*
 * Wraps the dp_load_state layout, whose root is a ConstraintLayout, in an object with one final
 * field per required child: the action button, a guideline, an image, a content container and two
 * text views. Both inflate overloads end in bind. bind must find all six children before it builds
 * the object, so a binding never holds a missing view.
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

public final class DpLoadStateBinding implements ViewBinding {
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

  private DpLoadStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppThemeButton btnAction, @NonNull Guideline guideline,
      @NonNull ImageView ivEmotion, @NonNull LinearLayout llContent, @NonNull TextView tvDesc,
      @NonNull TextView tvPrompt) {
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
  public static DpLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; the parent, if any, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.dp_load_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpLoadStateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in a fixed order: btn_action, guideline, iv_emotion, ll_content, tv_desc,
    // tv_prompt. If both iv_emotion and tv_prompt are absent, only iv_emotion is reported, because
    // the first break ends the search.
    missingId: {
      id = R.id.btn_action;
      AppThemeButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.guideline;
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

      // The cast requires the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException here, after all six children were found.
      return new DpLoadStateBinding((ConstraintLayout) rootView, btnAction, guideline, ivEmotion,
          llContent, tvDesc, tvPrompt);
    }
    // The resource id is turned into its full resource name so the exception message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
