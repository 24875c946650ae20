/*
 * Binds the auth-account dialog layout, giving typed handles to two BLFrameLayout containers, a
 * close image and two text views. Callers inflate it or pass an existing view to bind, which looks
 * up the five children in a fixed order and returns a binding only when all are present. getRoot
 * gives back the ConstraintLayout the tree starts from.
 */
package com.prilanor.android.module.personal.databinding;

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

import com.prilanor.android.module.personal.R;
import com.noober.background.view.BLFrameLayout;

/**
 * The private constructor means bind is the only way to get an instance.
 */
public final class DialogAuthAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLFrameLayout flDouyin;

  @NonNull
  public final BLFrameLayout flKuaishou;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogAuthAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLFrameLayout flDouyin, @NonNull BLFrameLayout flKuaishou,
      @NonNull ImageView ivClose, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flDouyin = flDouyin;
    this.flKuaishou = flKuaishou;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the inflater cannot build layout params for the
    // root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auth_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthAccountBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the error path; because id is set first, it identifies that
    // child, so with fl_kuaishou and tv_desc both missing the message names fl_kuaishou.
    missingId: {
      id = R.id.fl_douyin;
      BLFrameLayout flDouyin = ViewBindings.findChildViewById(rootView, id);
      if (flDouyin == null) {
        break missingId;
      }

      id = R.id.fl_kuaishou;
      BLFrameLayout flKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (flKuaishou == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogAuthAccountBinding((ConstraintLayout) rootView, flDouyin, flKuaishou,
          ivClose, tvDesc, tvTitle);
    }
    // Converts the numeric id to a resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
