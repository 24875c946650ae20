/*
 * Gives typed access to the views of the lay_nav_image layout: a cancel image, center-crop and
 * fit-center option rows, mirror and place rows, and paired image and text views for the match and
 * wrap options. bind is the single place where children are resolved, and both inflate overloads
 * route through it. A binding exists only once every listed child has been found, so callers can
 * use any field without null checks.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.noober.background.view.BLImageView;

public final class LayNavImageBinding implements ViewBinding {
  /**
   * Refers to the same view given to bind and is what getRoot returns; the layout must have a
   * LinearLayout at its top for the cast in bind to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView btnImageCancel;

  @NonNull
  public final LinearLayout btnImageCenterCrop;

  @NonNull
  public final LinearLayout btnImageFitCenter;

  @NonNull
  public final LinearLayout btnMirror;

  @NonNull
  public final LinearLayout btnPlace;

  @NonNull
  public final AppCompatImageView ivImageMatch;

  @NonNull
  public final AppCompatImageView ivImageWrap;

  @NonNull
  public final TextView tvImageMatch;

  @NonNull
  public final TextView tvImageWrap;

  private LayNavImageBinding(@NonNull LinearLayout rootView, @NonNull BLImageView btnImageCancel,
      @NonNull LinearLayout btnImageCenterCrop, @NonNull LinearLayout btnImageFitCenter,
      @NonNull LinearLayout btnMirror, @NonNull LinearLayout btnPlace,
      @NonNull AppCompatImageView ivImageMatch, @NonNull AppCompatImageView ivImageWrap,
      @NonNull TextView tvImageMatch, @NonNull TextView tvImageWrap) {
    this.rootView = rootView;
    this.btnImageCancel = btnImageCancel;
    this.btnImageCenterCrop = btnImageCenterCrop;
    this.btnImageFitCenter = btnImageFitCenter;
    this.btnMirror = btnMirror;
    this.btnPlace = btnPlace;
    this.ivImageMatch = ivImageMatch;
    this.ivImageWrap = ivImageWrap;
    this.tvImageMatch = tvImageMatch;
    this.tvImageWrap = tvImageWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayNavImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayNavImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive layout params for that
    // parent's type. It is added only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.lay_nav_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayNavImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent child. id is written before each
    // lookup, so after a break it names exactly the view that was missing.
    missingId: {
      id = R.id.btn_image_cancel;
      BLImageView btnImageCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnImageCancel == null) {
        break missingId;
      }

      id = R.id.btn_image_center_crop;
      LinearLayout btnImageCenterCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnImageCenterCrop == null) {
        break missingId;
      }

      id = R.id.btn_image_fit_center;
      LinearLayout btnImageFitCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnImageFitCenter == null) {
        break missingId;
      }

      id = R.id.btn_mirror;
      LinearLayout btnMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btn_place;
      LinearLayout btnPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnPlace == null) {
        break missingId;
      }

      id = R.id.iv_image_match;
      AppCompatImageView ivImageMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivImageMatch == null) {
        break missingId;
      }

      id = R.id.iv_image_wrap;
      AppCompatImageView ivImageWrap = ViewBindings.findChildViewById(rootView, id);
      if (ivImageWrap == null) {
        break missingId;
      }

      id = R.id.tv_image_match;
      TextView tvImageMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvImageMatch == null) {
        break missingId;
      }

      id = R.id.tv_image_wrap;
      TextView tvImageWrap = ViewBindings.findChildViewById(rootView, id);
      if (tvImageWrap == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root of the wrong type would be.
      return new LayNavImageBinding((LinearLayout) rootView, btnImageCancel, btnImageCenterCrop,
          btnImageFitCenter, btnMirror, btnPlace, ivImageMatch, ivImageWrap, tvImageMatch,
          tvImageWrap);
    }
    // Converts the numeric id to a readable name such as package:id/btn_mirror for the exception
    // message; this path runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
