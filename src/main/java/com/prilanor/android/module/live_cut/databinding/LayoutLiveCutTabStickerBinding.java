/*
 * Binds the layout_live_cut_tab_sticker view tree and exposes its LinearLayout root plus thirteen
 * descendants as final fields: one BLImageView, six LinearLayouts, three AppCompatImageViews and
 * three TextViews. Both inflate overloads inflate without attaching, optionally add the root to
 * the given parent, and hand it to bind. bind looks up every child by id in declaration order,
 * throws on the first one missing, and otherwise builds the binding through the private
 * constructor. Because construction only happens after all lookups pass, callers can use any field
 * without a null check.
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

public final class LayoutLiveCutTabStickerBinding implements ViewBinding {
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

  /**
   * Only bind reaches this, and only once all thirteen children are found. The constructor stores
   * them unchanged.
   */
  private LayoutLiveCutTabStickerBinding(@NonNull LinearLayout rootView,
      @NonNull BLImageView btnCancel, @NonNull LinearLayout btnDelete,
      @NonNull LinearLayout btnHead, @NonNull LinearLayout btnIpImage,
      @NonNull LinearLayout btnMirror, @NonNull LinearLayout btnPlace,
      @NonNull LinearLayout btnSegment, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivIp, @NonNull AppCompatImageView ivSegment,
      @NonNull TextView tvHead, @NonNull TextView tvIp, @NonNull TextView tvSegment) {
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
  public static LayoutLiveCutTabStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so placing the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCutTabStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params for the root. attach stays false
    // so the returned view is the layout root that bind needs, and the manual addView that follows
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_live_cut_tab_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCutTabStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path, with id left at
    // the view that was not found. If btn_delete and tv_ip are both absent, only btn_delete is
    // reported, because the search stops there.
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

      // Unlike the snake_case ids around it, R.id.btnHead, R.id.ivHead and R.id.tvHead are
      // camelCase. Each constant must match the id exactly as the layout declares it.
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

      // The root is cast only after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new LayoutLiveCutTabStickerBinding((LinearLayout) rootView, btnCancel, btnDelete,
          btnHead, btnIpImage, btnMirror, btnPlace, btnSegment, ivHead, ivIp, ivSegment, tvHead,
          tvIp, tvSegment);
    }
    // Reached only through a break. getResourceName gives the full resource name of the missing id
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
