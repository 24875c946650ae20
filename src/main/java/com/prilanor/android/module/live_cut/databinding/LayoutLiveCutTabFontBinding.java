/*
 * Wraps the inflated layout_live_cut_tab_font view tree in an object whose final fields hold the
 * root LinearLayout and nine child views. Both inflate overloads end in bind, which looks each
 * required child up by id, stops at the first one that is absent and throws, and otherwise passes
 * every view to the private constructor. Every instance therefore comes from bind, so no field is
 * null once the binding exists. layFont is not looked up: it is the root itself, so it and getRoot
 * return the same view.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLImageView;

public final class LayoutLiveCutTabFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAnimation;

  @NonNull
  public final LinearLayout btnFontBubble;

  @NonNull
  public final BLImageView btnFontCancel;

  @NonNull
  public final LinearLayout btnFontEdit;

  @NonNull
  public final LinearLayout btnFontStyle;

  @NonNull
  public final LinearLayout btnIpImage;

  @NonNull
  public final LinearLayout btnLineNum;

  @NonNull
  public final LinearLayout btnPlace;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout layFont;

  @NonNull
  public final TextView tvLineNum;

  private LayoutLiveCutTabFontBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAnimation, @NonNull LinearLayout btnFontBubble,
      @NonNull BLImageView btnFontCancel, @NonNull LinearLayout btnFontEdit,
      @NonNull LinearLayout btnFontStyle, @NonNull LinearLayout btnIpImage,
      @NonNull LinearLayout btnLineNum, @NonNull LinearLayout btnPlace,
      @NonNull LinearLayout layFont, @NonNull TextView tvLineNum) {
    this.rootView = rootView;
    this.btnAnimation = btnAnimation;
    this.btnFontBubble = btnFontBubble;
    this.btnFontCancel = btnFontCancel;
    this.btnFontEdit = btnFontEdit;
    this.btnFontStyle = btnFontStyle;
    this.btnIpImage = btnIpImage;
    this.btnLineNum = btnLineNum;
    this.btnPlace = btnPlace;
    this.layFont = layFont;
    this.tvLineNum = tvLineNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCutTabFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCutTabFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout params for the root, but attach is always
    // false so that bind receives the layout's own root and not parent. Any attaching happens on
    // the next lines, and it needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_live_cut_tab_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCutTabFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup jumps straight past the return, and id always holds the id just searched.
    // So the message names the first missing view in lookup order: if btn_font_bubble and
    // btn_line_num are both absent, only btn_font_bubble is reported.
    missingId: {
      id = R.id.btn_animation;
      LinearLayout btnAnimation = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimation == null) {
        break missingId;
      }

      id = R.id.btn_font_bubble;
      LinearLayout btnFontBubble = ViewBindings.findChildViewById(rootView, id);
      if (btnFontBubble == null) {
        break missingId;
      }

      id = R.id.btn_font_cancel;
      BLImageView btnFontCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFontCancel == null) {
        break missingId;
      }

      id = R.id.btn_font_edit;
      LinearLayout btnFontEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnFontEdit == null) {
        break missingId;
      }

      id = R.id.btn_font_style;
      LinearLayout btnFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnFontStyle == null) {
        break missingId;
      }

      id = R.id.btn_ip_image;
      LinearLayout btnIpImage = ViewBindings.findChildViewById(rootView, id);
      if (btnIpImage == null) {
        break missingId;
      }

      id = R.id.btn_line_num;
      LinearLayout btnLineNum = ViewBindings.findChildViewById(rootView, id);
      if (btnLineNum == null) {
        break missingId;
      }

      id = R.id.btn_place;
      LinearLayout btnPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnPlace == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before tv_line_num is
      // ever checked.
      LinearLayout layFont = (LinearLayout) rootView;

      id = R.id.tv_line_num;
      TextView tvLineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLineNum == null) {
        break missingId;
      }

      return new LayoutLiveCutTabFontBinding((LinearLayout) rootView, btnAnimation, btnFontBubble,
          btnFontCancel, btnFontEdit, btnFontStyle, btnIpImage, btnLineNum, btnPlace, layFont,
          tvLineNum);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
