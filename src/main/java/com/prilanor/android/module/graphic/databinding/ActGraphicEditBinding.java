/*
 * Typed view binding for the act_graphic_edit layout, holding the root ConstraintLayout and 29
 * child views found by id. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required id in a fixed order and builds the binding only if every view is
 * present. Otherwise it throws on the first missing view, naming that view's resource. Every
 * public field is therefore non-null whenever an instance exists.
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

public final class ActGraphicEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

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
  public final LinearLayout btnMusic;

  @NonNull
  public final LinearLayout btnPreview;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout btnTheme;

  @NonNull
  public final FrameLayout flEditor;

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
  public final TextView tvSaveHint;

  /**
   * Private so that bind is the only way to build an instance, after every view has been checked.
   */
  private ActGraphicEditBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout btnBackground, @NonNull LinearLayout btnDubbing,
      @NonNull BLImageView btnFontCancel, @NonNull LinearLayout btnFontColor,
      @NonNull LinearLayout btnFontFamily, @NonNull LinearLayout btnFontGravity,
      @NonNull LinearLayout btnFontSize, @NonNull BLImageView btnImageCancel,
      @NonNull LinearLayout btnImageCenterCrop, @NonNull LinearLayout btnImageFitCenter,
      @NonNull LinearLayout btnMusic, @NonNull LinearLayout btnPreview, @NonNull TextView btnSave,
      @NonNull LinearLayout btnTheme, @NonNull FrameLayout flEditor, @NonNull FrameLayout flSetting,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivImageMatch,
      @NonNull ImageView ivImageWrap, @NonNull LinearLayout layFont, @NonNull LinearLayout layImage,
      @NonNull LinearLayout layNav, @NonNull LinearLayout layTitle,
      @NonNull CurtainView previewCurtain, @NonNull ConstraintLayout previewWrapper,
      @NonNull TextView tvImageMatch, @NonNull TextView tvImageWrap, @NonNull TextView tvSaveHint) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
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
    this.btnMusic = btnMusic;
    this.btnPreview = btnPreview;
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
    this.tvSaveHint = tvSaveHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGraphicEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater ignores the root's layout_ attributes and the
    // caller must give the root its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGraphicEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; bind needs that root to find the child views.
    View root = inflater.inflate(R.layout.act_graphic_edit, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGraphicEditBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so the failure path can name the view that was
    // missing.
    int id;
    // Labeled block: any break skips the return below and goes straight to the error path.
    missingId: {
      id = R.id.bottom_line;
      // findViewById searches the root and its descendants and returns null when no view has the
      // id.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_background;
      LinearLayout btnBackground = rootView.findViewById(id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_dubbing;
      // Example: if btn_dubbing is absent, bottomLine and btnBackground are found, this lookup
      // yields null, id remains R.id.btn_dubbing, and the error names that id.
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

      id = R.id.btn_music;
      LinearLayout btnMusic = rootView.findViewById(id);
      if (btnMusic == null) {
        break missingId;
      }

      // Ids are looked up exactly as declared in R, including the camel-case ones such as
      // btnPreview, previewCurtain and tvSaveHint.
      id = R.id.btnPreview;
      LinearLayout btnPreview = rootView.findViewById(id);
      if (btnPreview == null) {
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
      FrameLayout flEditor = rootView.findViewById(id);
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
      // A subclass of CurtainView would also match here.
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

      id = R.id.tvSaveHint;
      // Last lookup; a missing view here, like any earlier one, breaks to the error path.
      TextView tvSaveHint = rootView.findViewById(id);
      if (tvSaveHint == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned a view; the arguments follow the constructor's
      // order.
      return new ActGraphicEditBinding((ConstraintLayout) rootView, bottomLine, btnBackground,
          btnDubbing, btnFontCancel, btnFontColor, btnFontFamily, btnFontGravity, btnFontSize,
          btnImageCancel, btnImageCenterCrop, btnImageFitCenter, btnMusic, btnPreview, btnSave,
          btnTheme, flEditor, flSetting, ivClose, ivImageMatch, ivImageWrap, layFont, layImage,
          layNav, layTitle, previewCurtain, previewWrapper, tvImageMatch, tvImageWrap, tvSaveHint);
    }
    // getResourceName returns "package:type/entry", so the message reads like
    // "<package>:id/btn_dubbing".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
