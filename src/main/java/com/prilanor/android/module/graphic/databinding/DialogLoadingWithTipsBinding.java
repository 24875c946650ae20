/*
 * Provides typed access to the dialog_loading_with_tips layout: a cancel icon, hint and tip text
 * views and a separator view, all under a RelativeLayout root. Both inflate methods end in bind,
 * which looks up the four children by id in field order and returns a holder with final fields.
 * The first missing child stops binding with a NullPointerException that carries its resource
 * name.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class DialogLoadingWithTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTip;

  /**
   * This is bound as a plain View, so only generic View operations are available on it without a
   * cast.
   */
  @NonNull
  public final View viewLine;

  private DialogLoadingWithTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivCancel, @NonNull TextView tvHint, @NonNull TextView tvTip,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvHint = tvHint;
    this.tvTip = tvTip;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingWithTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWithTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the RelativeLayout root; attachment, if requested,
    // follows manually.
    View root = inflater.inflate(R.layout.dialog_loading_with_tips, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWithTipsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a check breaks out it still holds the id that
    // was not found. For example, if iv_cancel exists but tv_hint does not, the error names
    // tv_hint.
    missingId: {
      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogLoadingWithTipsBinding((RelativeLayout) rootView, ivCancel, tvHint, tvTip,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
