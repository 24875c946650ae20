/*
 * Gives typed access to the views of the lay_nav_sticker layout: a cancel image, delete, head,
 * image, mirror, place and segment rows, and the icon and label for the head, segment and Ip
 * entries. The two inflate overloads create the view tree and pass it to bind, and bind also
 * serves callers that already own an inflated root. bind checks thirteen children one by one and
 * calls the private constructor only when all of them exist. The fields are final and hold the
 * same view objects found in the tree, so changes made through them show on screen directly.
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

public final class LayNavStickerBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout and returned by getRoot; it is never looked up
   * by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView btnCancel;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnHead;

  @NonNull
  public final LinearLayout btnIpImage;

  @NonNull
  public final LinearLayout btnMirror;

  @NonNull
  public final LinearLayout btnPlace;

  @NonNull
  public final LinearLayout btnSegment;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivIp;

  @NonNull
  public final AppCompatImageView ivSegment;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvSegment;

  private LayNavStickerBinding(@NonNull LinearLayout rootView, @NonNull BLImageView btnCancel,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnHead,
      @NonNull LinearLayout btnIpImage, @NonNull LinearLayout btnMirror,
      @NonNull LinearLayout btnPlace, @NonNull LinearLayout btnSegment,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatImageView ivIp,
      @NonNull AppCompatImageView ivSegment, @NonNull TextView tvHead, @NonNull TextView tvIp,
      @NonNull TextView tvSegment) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnHead = btnHead;
    this.btnIpImage = btnIpImage;
    this.btnMirror = btnMirror;
    this.btnPlace = btnPlace;
    this.btnSegment = btnSegment;
    this.ivHead = ivHead;
    this.ivIp = ivIp;
    this.ivSegment = ivSegment;
    this.tvHead = tvHead;
    this.tvIp = tvIp;
    this.tvSegment = tvSegment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayNavStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayNavStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater: the root is built with parent's layout
    // params and then added explicitly. Asking for attachment with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.lay_nav_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayNavStickerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out of this block leaves id set to the
    // first child that was not found. With thirteen lookups, only the earliest missing one in this
    // order is reported.
    missingId: {
      id = R.id.btn_cancel;
      BLImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // These ids use camel-case names unlike their neighbours; the R.id field name must match the
      // id declared in the layout exactly.
      id = R.id.btnHead;
      LinearLayout btnHead = ViewBindings.findChildViewById(rootView, id);
      if (btnHead == null) {
        break missingId;
      }

      id = R.id.btn_ip_image;
      LinearLayout btnIpImage = ViewBindings.findChildViewById(rootView, id);
      if (btnIpImage == null) {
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

      id = R.id.btn_segment;
      LinearLayout btnSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnSegment == null) {
        break missingId;
      }

      id = R.id.ivHead;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_ip;
      AppCompatImageView ivIp = ViewBindings.findChildViewById(rootView, id);
      if (ivIp == null) {
        break missingId;
      }

      id = R.id.iv_segment;
      AppCompatImageView ivSegment = ViewBindings.findChildViewById(rootView, id);
      if (ivSegment == null) {
        break missingId;
      }

      id = R.id.tvHead;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_segment;
      TextView tvSegment = ViewBindings.findChildViewById(rootView, id);
      if (tvSegment == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast comes last, so a wrong
      // root type surfaces only after the children are confirmed.
      return new LayNavStickerBinding((LinearLayout) rootView, btnCancel, btnDelete, btnHead,
          btnIpImage, btnMirror, btnPlace, btnSegment, ivHead, ivIp, ivSegment, tvHead, tvIp,
          tvSegment);
    }
    // Builds the message from the resource name of the failed id, e.g. a missing btn_segment gives
    // a name of the form package:id/btn_segment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
