/*
 * Binds the views of the act_subscribe_style layout to typed fields, so callers reach each view
 * through a field instead of looking it up themselves. A caller either calls one of the two
 * inflate methods, which both finish in bind, or passes an already inflated root straight to bind.
 * bind looks up twenty-seven child ids in a fixed order and builds an instance only after every
 * lookup has returned a view, so a binding that exists never has a null field. The first id that
 * cannot be found ends the search and is named in a NullPointerException.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.widget.CurtainView;
import com.noober.background.view.BLImageView;

public final class ActSubscribeStyleBinding implements ViewBinding {
  /**
   * The layout's top view, private and reachable only through getRoot. bind casts whatever root it
   * receives to ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBackground;

  @NonNull
  public final LinearLayout btnDubbing;

  @NonNull
  public final BLImageView btnFontCancel;

  @NonNull
  public final LinearLayout btnFontColor;

  @NonNull
  public final LinearLayout btnFontFamily;

  @NonNull
  public final LinearLayout btnFontGravity;

  @NonNull
  public final LinearLayout btnFontSize;

  @NonNull
  public final BLImageView btnImageCancel;

  @NonNull
  public final LinearLayout btnImageCenterCrop;

  @NonNull
  public final LinearLayout btnImageFitCenter;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout btnTheme;

  /**
   * Declared as plain View, so the fl_editor lookup accepts a view of any class with that id, as
   * does the virtual_view lookup below.
   */
  @NonNull
  public final View flEditor;

  @NonNull
  public final FrameLayout flSetting;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivImageMatch;

  @NonNull
  public final ImageView ivImageWrap;

  @NonNull
  public final LinearLayout layFont;

  @NonNull
  public final LinearLayout layImage;

  @NonNull
  public final LinearLayout layNav;

  @NonNull
  public final LinearLayout layTitle;

  @NonNull
  public final CurtainView previewCurtain;

  @NonNull
  public final ConstraintLayout previewWrapper;

  @NonNull
  public final TextView tvImageMatch;

  @NonNull
  public final TextView tvImageWrap;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View virtualView;

  private ActSubscribeStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBackground, @NonNull LinearLayout btnDubbing,
      @NonNull BLImageView btnFontCancel, @NonNull LinearLayout btnFontColor,
      @NonNull LinearLayout btnFontFamily, @NonNull LinearLayout btnFontGravity,
      @NonNull LinearLayout btnFontSize, @NonNull BLImageView btnImageCancel,
      @NonNull LinearLayout btnImageCenterCrop, @NonNull LinearLayout btnImageFitCenter,
      @NonNull TextView btnSave, @NonNull LinearLayout btnTheme, @NonNull View flEditor,
      @NonNull FrameLayout flSetting, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivImageMatch, @NonNull ImageView ivImageWrap, @NonNull LinearLayout layFont,
      @NonNull LinearLayout layImage, @NonNull LinearLayout layNav, @NonNull LinearLayout layTitle,
      @NonNull CurtainView previewCurtain, @NonNull ConstraintLayout previewWrapper,
      @NonNull TextView tvImageMatch, @NonNull TextView tvImageWrap, @NonNull TextView tvTitle,
      @NonNull View virtualView) {
    this.rootView = rootView;
    this.btnBackground = btnBackground;
    this.btnDubbing = btnDubbing;
    this.btnFontCancel = btnFontCancel;
    this.btnFontColor = btnFontColor;
    this.btnFontFamily = btnFontFamily;
    this.btnFontGravity = btnFontGravity;
    this.btnFontSize = btnFontSize;
    this.btnImageCancel = btnImageCancel;
    this.btnImageCenterCrop = btnImageCenterCrop;
    this.btnImageFitCenter = btnImageFitCenter;
    this.btnSave = btnSave;
    this.btnTheme = btnTheme;
    this.flEditor = flEditor;
    this.flSetting = flSetting;
    this.ivClose = ivClose;
    this.ivImageMatch = ivImageMatch;
    this.ivImageWrap = ivImageWrap;
    this.layFont = layFont;
    this.layImage = layImage;
    this.layNav = layNav;
    this.layTitle = layTitle;
    this.previewCurtain = previewCurtain;
    this.previewWrapper = previewWrapper;
    this.tvImageMatch = tvImageMatch;
    this.tvImageWrap = tvImageWrap;
    this.tvTitle = tvTitle;
    this.virtualView = virtualView;
  }

  /**
   * Returns the view that was passed to bind. After inflate this is the inflated layout itself,
   * even when it was added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no layout params for the root. Use the
   * three-argument form when the root's XML layout attributes must fit a known container.
   */
  @NonNull
  public static ActSubscribeStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so the root gets layout params that suit it.
   * attachToRoot is always false, and attaching happens separately below. When attachToParent is
   * true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static ActSubscribeStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, LayoutInflater would return the parent instead of the layout.
    // Passing false keeps the inflated root as the view handed to bind.
    View root = inflater.inflate(R.layout.act_subscribe_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in the order below and returns a binding only if all are found. Example: if
   * btn_background is found but btn_dubbing is not, id still holds R.id.btn_dubbing when the block
   * is left. The message then names that resource, and no later id is searched. findViewById also
   * matches rootView itself, and its result is cast to each local's type. A view with the right id
   * but a different class therefore throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ActSubscribeStyleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // This block cannot be left by falling off its end: it either returns a binding or breaks. The
    // code after it therefore runs only when a view is missing.
    missingId: {
      id = R.id.btn_background;
      LinearLayout btnBackground = rootView.findViewById(id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_dubbing;
      LinearLayout btnDubbing = rootView.findViewById(id);
      if (btnDubbing == null) {
        break missingId;
      }

      id = R.id.btn_font_cancel;
      BLImageView btnFontCancel = rootView.findViewById(id);
      if (btnFontCancel == null) {
        break missingId;
      }

      id = R.id.btn_font_color;
      LinearLayout btnFontColor = rootView.findViewById(id);
      if (btnFontColor == null) {
        break missingId;
      }

      id = R.id.btn_font_family;
      LinearLayout btnFontFamily = rootView.findViewById(id);
      if (btnFontFamily == null) {
        break missingId;
      }

      id = R.id.btn_font_gravity;
      LinearLayout btnFontGravity = rootView.findViewById(id);
      if (btnFontGravity == null) {
        break missingId;
      }

      id = R.id.btn_font_size;
      LinearLayout btnFontSize = rootView.findViewById(id);
      if (btnFontSize == null) {
        break missingId;
      }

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

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_theme;
      LinearLayout btnTheme = rootView.findViewById(id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.fl_editor;
      View flEditor = rootView.findViewById(id);
      if (flEditor == null) {
        break missingId;
      }

      id = R.id.fl_setting;
      FrameLayout flSetting = rootView.findViewById(id);
      if (flSetting == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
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

      id = R.id.lay_font;
      LinearLayout layFont = rootView.findViewById(id);
      if (layFont == null) {
        break missingId;
      }

      id = R.id.lay_image;
      LinearLayout layImage = rootView.findViewById(id);
      if (layImage == null) {
        break missingId;
      }

      id = R.id.lay_nav;
      LinearLayout layNav = rootView.findViewById(id);
      if (layNav == null) {
        break missingId;
      }

      id = R.id.lay_title;
      LinearLayout layTitle = rootView.findViewById(id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.previewCurtain;
      CurtainView previewCurtain = rootView.findViewById(id);
      if (previewCurtain == null) {
        break missingId;
      }

      id = R.id.preview_wrapper;
      ConstraintLayout previewWrapper = rootView.findViewById(id);
      if (previewWrapper == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.virtual_view;
      View virtualView = rootView.findViewById(id);
      if (virtualView == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root of some other class passes
      // every lookup and then fails here with ClassCastException.
      return new ActSubscribeStyleBinding((ConstraintLayout) rootView, btnBackground, btnDubbing,
          btnFontCancel, btnFontColor, btnFontFamily, btnFontGravity, btnFontSize, btnImageCancel,
          btnImageCenterCrop, btnImageFitCenter, btnSave, btnTheme, flEditor, flSetting, ivClose,
          ivImageMatch, ivImageWrap, layFont, layImage, layNav, layTitle, previewCurtain,
          previewWrapper, tvImageMatch, tvImageWrap, tvTitle, virtualView);
    }
    // getResourceName turns the int id into its full name in package:id/entry form, so the message
    // shows which view is absent and not a bare number. The resources of rootView must define the
    // id for the name to be found.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that catches this gets the resource name in the message, for example one ending in
    // id/btn_dubbing in the case traced above bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
