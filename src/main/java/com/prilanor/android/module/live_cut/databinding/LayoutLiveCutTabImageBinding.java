/*
 * Wraps the inflated layout_live_cut_tab_image view tree and exposes its root LinearLayout and
 * nine descendants as final fields. Both inflate overloads inflate without attaching, add the root
 * to the parent if asked, and pass it to bind. bind resolves each required child by id in a fixed
 * order. It then either builds the binding or throws an exception that names the first missing id.
 * Instances exist only through bind, so no field of a returned binding is null.
 */
package com.prilanor.android.module.live_cut.databinding;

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

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLImageView;

public final class LayoutLiveCutTabImageBinding implements ViewBinding {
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

  /**
   * Called only by bind after all nine lookups have succeeded. The constructor just stores the
   * views it is given.
   */
  private LayoutLiveCutTabImageBinding(@NonNull LinearLayout rootView,
      @NonNull BLImageView btnImageCancel, @NonNull LinearLayout btnImageCenterCrop,
      @NonNull LinearLayout btnImageFitCenter, @NonNull LinearLayout btnMirror,
      @NonNull LinearLayout btnPlace, @NonNull AppCompatImageView ivImageMatch,
      @NonNull AppCompatImageView ivImageWrap, @NonNull TextView tvImageMatch,
      @NonNull TextView tvImageWrap) {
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
  public static LayoutLiveCutTabImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so nothing is attached and the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCutTabImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the returned view is the layout root that bind expects.
    // Attaching is done by hand afterwards and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_live_cut_tab_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCutTabImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break leaves it pointing at the failed one. For
    // example, if iv_image_wrap is missing, id equals R.id.iv_image_wrap even when tv_image_match
    // is also missing, because the later lookup never runs.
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

      // The root is cast only after every lookup succeeds. A root of any other type throws
      // ClassCastException here and not the missing-view exception.
      return new LayoutLiveCutTabImageBinding((LinearLayout) rootView, btnImageCancel,
          btnImageCenterCrop, btnImageFitCenter, btnMirror, btnPlace, ivImageMatch, ivImageWrap,
          tvImageMatch, tvImageWrap);
    }
    // Converts the id into its resource name, so the message identifies the view by its layout id
    // and not by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
