/*
 * Ties the lay_nav_image layout to typed fields: a cancel image, center-crop and fit-center
 * buttons, two ImageView/TextView pairs named match and wrap, and the LinearLayout root. inflate
 * builds the tree and passes it to bind. bind resolves each child by id in declaration order and
 * stops at the first missing one, throwing with its name. Otherwise it returns an instance holding
 * all of them.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class LayNavImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView btnImageCancel;

  @NonNull
  public final LinearLayout btnImageCenterCrop;

  @NonNull
  public final LinearLayout btnImageFitCenter;

  @NonNull
  public final ImageView ivImageMatch;

  @NonNull
  public final ImageView ivImageWrap;

  @NonNull
  public final LinearLayout layImage;

  @NonNull
  public final TextView tvImageMatch;

  @NonNull
  public final TextView tvImageWrap;

  private LayNavImageBinding(@NonNull LinearLayout rootView, @NonNull BLImageView btnImageCancel,
      @NonNull LinearLayout btnImageCenterCrop, @NonNull LinearLayout btnImageFitCenter,
      @NonNull ImageView ivImageMatch, @NonNull ImageView ivImageWrap,
      @NonNull LinearLayout layImage, @NonNull TextView tvImageMatch, @NonNull TextView tvImageWrap) {
    this.rootView = rootView;
    this.btnImageCancel = btnImageCancel;
    this.btnImageCenterCrop = btnImageCenterCrop;
    this.btnImageFitCenter = btnImageFitCenter;
    this.ivImageMatch = ivImageMatch;
    this.ivImageWrap = ivImageWrap;
    this.layImage = layImage;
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
    // Same as inflate(inflater, null, false): there is no parent, so the root gets no layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayNavImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added with addView afterwards, and
    // only when the flag is true.
    View root = inflater.inflate(R.layout.lay_nav_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayNavImageBinding bind(@NonNull View rootView) {
    int id;
    // A missing child exits this labeled block with break. The value left in id is the one
    // reported, which is why each id is assigned before its findViewById.
    missingId: {
      id = R.id.btn_image_cancel;
      BLImageView btnImageCancel = rootView.findViewById(id);
      if (btnImageCancel == null) {
        break missingId;
      }

      id = R.id.btn_image_center_crop;
      LinearLayout btnImageCenterCrop = rootView.findViewById(id);
      if (btnImageCenterCrop == null) {
        break missingId;
      }

      id = R.id.btn_image_fit_center;
      LinearLayout btnImageFitCenter = rootView.findViewById(id);
      if (btnImageFitCenter == null) {
        break missingId;
      }

      id = R.id.iv_image_match;
      ImageView ivImageMatch = rootView.findViewById(id);
      if (ivImageMatch == null) {
        break missingId;
      }

      id = R.id.iv_image_wrap;
      ImageView ivImageWrap = rootView.findViewById(id);
      if (ivImageWrap == null) {
        break missingId;
      }

      // Not looked up: layImage is the root cast to LinearLayout, the same object getRoot()
      // returns. A root of another type throws ClassCastException here, before the text views are
      // checked.
      LinearLayout layImage = (LinearLayout) rootView;

      id = R.id.tv_image_match;
      TextView tvImageMatch = rootView.findViewById(id);
      if (tvImageMatch == null) {
        break missingId;
      }

      id = R.id.tv_image_wrap;
      TextView tvImageWrap = rootView.findViewById(id);
      if (tvImageWrap == null) {
        break missingId;
      }

      // Reached only when all seven child lookups succeeded.
      return new LayNavImageBinding((LinearLayout) rootView, btnImageCancel, btnImageCenterCrop,
          btnImageFitCenter, ivImageMatch, ivImageWrap, layImage, tvImageMatch, tvImageWrap);
    }
    // getResourceName throws if id is not a known resource, and the ids used here all come from
    // R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
