/*
 * Gives typed access to the views of the lay_nav_font layout: its option rows, the cancel image
 * and the line-number text. Callers either inflate the layout through an inflate overload or pass
 * an already inflated root to bind. Both paths end in bind, which finds each required child, fails
 * fast if one is absent, and only then builds the instance through the private constructor. All
 * fields are final, so a binding stays tied to the view tree it was built from.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.noober.background.view.BLImageView;

public final class LayNavFontBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout; a root of any other type fails with
   * ClassCastException in bind.
   */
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
   * Not looked up by id: bind assigns the root view itself here, so layFont and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout layFont;

  @NonNull
  public final TextView tvLineNum;

  private LayNavFontBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAnimation,
      @NonNull LinearLayout btnFontBubble, @NonNull BLImageView btnFontCancel,
      @NonNull LinearLayout btnFontEdit, @NonNull LinearLayout btnFontStyle,
      @NonNull LinearLayout btnIpImage, @NonNull LinearLayout btnLineNum,
      @NonNull LinearLayout btnPlace, @NonNull LinearLayout layFont,
      @NonNull TextView tvLineNum) {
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
  public static LayNavFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayNavFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left false, so the inflater can build layout params
    // suited to that parent while attaching is done by hand below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.lay_nav_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayNavFontBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id holding
    // the first child not found; the lookup order decides which id is reported when several are
    // absent.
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

      LinearLayout layFont = (LinearLayout) rootView;

      id = R.id.tv_line_num;
      TextView tvLineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLineNum == null) {
        break missingId;
      }

      return new LayNavFontBinding((LinearLayout) rootView, btnAnimation, btnFontBubble,
          btnFontCancel, btnFontEdit, btnFontStyle, btnIpImage, btnLineNum, btnPlace, layFont,
          tvLineNum);
    }
    // Turns the failed id into its resource name, e.g. a missing tv_line_num gives a message
    // ending in a name of the form package:id/tv_line_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
