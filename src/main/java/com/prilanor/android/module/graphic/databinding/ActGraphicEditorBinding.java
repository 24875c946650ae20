/*
 * Keeps direct references to the views of the act_graphic_editor layout, along with four nested
 * binding objects for the sub-layouts under lay_font, lay_image, lay_nav and lay_sticker.
 * Inflating through either overload leads to bind, which resolves twenty-one ids in a fixed order.
 * As soon as each sub-layout's root view is found, it is passed to that sub-layout binding's own
 * bind. The constructor runs only after every lookup and nested bind has returned, so no public
 * field is ever null. The first id that resolves to nothing aborts binding with a
 * NullPointerException naming it.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.databinding.LayNavFontBinding;
import com.prilanor.android.common.common.databinding.LayNavImageBinding;
import com.prilanor.android.common.common.databinding.LayNavStickerBinding;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.ui.widget.SwitchEditMode;
import com.prilanor.android.module.graphic.widget.CurtainView;
import com.prilanor.android.module.graphic.widget.layer.LayersControlView;
import com.prilanor.android.module.graphic.widget.layer.subsuribe.VerticalLayersControlView;
import com.noober.background.view.BLTextView;

public final class ActGraphicEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final BLTextView btnPreview;

  @NonNull
  public final TextView btnSave;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references. It is looked
   * up like any other child and must exist for binding to succeed.
   */
  @NonNull
  public final Group controlGroup;

  @NonNull
  public final FrameLayout flEditor;

  @NonNull
  public final FrameLayout fragContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivSpeed;

  /**
   * A nested binding rather than a view. It comes from binding the view found under lay_font, and
   * its own fields give access to that sub-layout's children.
   */
  @NonNull
  public final LayNavFontBinding layFont;

  @NonNull
  public final LayNavImageBinding layImage;

  /**
   * Same pattern as layFont, built from the view found under lay_nav.
   */
  @NonNull
  public final LayNavThemeBinding layNav;

  @NonNull
  public final LayNavStickerBinding laySticker;

  @NonNull
  public final FrameLayout layTabSecond;

  @NonNull
  public final ConstraintLayout layTitle;

  @NonNull
  public final LayersControlView layersControl;

  @NonNull
  public final View lineAnchor;

  @NonNull
  public final CurtainView previewCurtain;

  @NonNull
  public final ConstraintLayout previewWrapper;

  @NonNull
  public final SwitchEditMode swEditMode;

  @NonNull
  public final BLTextView tvDuration;

  @NonNull
  public final TextView tvSaveHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * A second Group; like controlGroup, it must be present for bind to succeed.
   */
  @NonNull
  public final Group verticalControlGroup;

  @NonNull
  public final VerticalLayersControlView verticalLayersControl;

  /**
   * Private, so instances come only from bind after all views and nested bindings exist. Argument
   * order must match bind's constructor call exactly, since several parameters share a type.
   */
  private ActGraphicEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull BLTextView btnPreview, @NonNull TextView btnSave, @NonNull Group controlGroup,
      @NonNull FrameLayout flEditor, @NonNull FrameLayout fragContainer,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivSpeed,
      @NonNull LayNavFontBinding layFont, @NonNull LayNavImageBinding layImage,
      @NonNull LayNavThemeBinding layNav, @NonNull LayNavStickerBinding laySticker,
      @NonNull FrameLayout layTabSecond, @NonNull ConstraintLayout layTitle,
      @NonNull LayersControlView layersControl, @NonNull View lineAnchor,
      @NonNull CurtainView previewCurtain, @NonNull ConstraintLayout previewWrapper,
      @NonNull SwitchEditMode swEditMode, @NonNull BLTextView tvDuration,
      @NonNull TextView tvSaveHint, @NonNull TextView tvTitle, @NonNull Group verticalControlGroup,
      @NonNull VerticalLayersControlView verticalLayersControl) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnPreview = btnPreview;
    this.btnSave = btnSave;
    this.controlGroup = controlGroup;
    this.flEditor = flEditor;
    this.fragContainer = fragContainer;
    this.ivClose = ivClose;
    this.ivSpeed = ivSpeed;
    this.layFont = layFont;
    this.layImage = layImage;
    this.layNav = layNav;
    this.laySticker = laySticker;
    this.layTabSecond = layTabSecond;
    this.layTitle = layTitle;
    this.layersControl = layersControl;
    this.lineAnchor = lineAnchor;
    this.previewCurtain = previewCurtain;
    this.previewWrapper = previewWrapper;
    this.swEditMode = swEditMode;
    this.tvDuration = tvDuration;
    this.tvSaveHint = tvSaveHint;
    this.tvTitle = tvTitle;
    this.verticalControlGroup = verticalControlGroup;
    this.verticalLayersControl = verticalLayersControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGraphicEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGraphicEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout's root, which bind needs; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.act_graphic_editor, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout root of act_graphic_editor; any other root type fails the
   * cast in the constructor call with ClassCastException.
   */
  @NonNull
  public static ActGraphicEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup reassigns id before searching, so a break out of this block leaves id naming
    // the view that was not found, for the error path after the block.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      BLTextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.controlGroup;
      Group controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.fl_editor;
      FrameLayout flEditor = ViewBindings.findChildViewById(rootView, id);
      if (flEditor == null) {
        break missingId;
      }

      id = R.id.fragContainer;
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.lay_font;
      // Looked up as a plain View because only its sub-layout binding is kept, not the view
      // itself.
      View layFont = ViewBindings.findChildViewById(rootView, id);
      if (layFont == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later ids are checked. Its result, not the raw
      // view, is what the constructor stores as layFont. Anything LayNavFontBinding.bind throws
      // leaves this method directly, without going through the missing-id path.
      LayNavFontBinding binding_layFont = LayNavFontBinding.bind(layFont);

      id = R.id.lay_image;
      View layImage = ViewBindings.findChildViewById(rootView, id);
      if (layImage == null) {
        break missingId;
      }
      // Same as lay_font: the found view is bound right away and only the nested binding is kept.
      LayNavImageBinding binding_layImage = LayNavImageBinding.bind(layImage);

      id = R.id.lay_nav;
      View layNav = ViewBindings.findChildViewById(rootView, id);
      if (layNav == null) {
        break missingId;
      }
      // Turns the view under lay_nav into the binding later stored as layNav.
      LayNavThemeBinding binding_layNav = LayNavThemeBinding.bind(layNav);

      id = R.id.lay_sticker;
      View laySticker = ViewBindings.findChildViewById(rootView, id);
      if (laySticker == null) {
        break missingId;
      }
      // Last of the four nested bindings; after this, all remaining lookups are plain views.
      LayNavStickerBinding binding_laySticker = LayNavStickerBinding.bind(laySticker);

      id = R.id.lay_tab_second;
      FrameLayout layTabSecond = ViewBindings.findChildViewById(rootView, id);
      if (layTabSecond == null) {
        break missingId;
      }

      id = R.id.lay_title;
      ConstraintLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.layersControl;
      LayersControlView layersControl = ViewBindings.findChildViewById(rootView, id);
      if (layersControl == null) {
        break missingId;
      }

      id = R.id.line_anchor;
      View lineAnchor = ViewBindings.findChildViewById(rootView, id);
      if (lineAnchor == null) {
        break missingId;
      }

      id = R.id.previewCurtain;
      CurtainView previewCurtain = ViewBindings.findChildViewById(rootView, id);
      if (previewCurtain == null) {
        break missingId;
      }

      id = R.id.preview_wrapper;
      ConstraintLayout previewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (previewWrapper == null) {
        break missingId;
      }

      id = R.id.swEditMode;
      SwitchEditMode swEditMode = ViewBindings.findChildViewById(rootView, id);
      if (swEditMode == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      BLTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSaveHint;
      TextView tvSaveHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verticalControlGroup;
      Group verticalControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (verticalControlGroup == null) {
        break missingId;
      }

      id = R.id.verticalLayersControl;
      // The final lookup; passing it means all twenty-one ids resolved.
      VerticalLayersControlView verticalLayersControl = ViewBindings.findChildViewById(rootView, id);
      if (verticalLayersControl == null) {
        break missingId;
      }

      // Reached only if every lookup found a view and all four nested binds returned. The four
      // nested bindings are passed in place of their raw views.
      return new ActGraphicEditorBinding((ConstraintLayout) rootView, bottomLine, btnPreview,
          btnSave, controlGroup, flEditor, fragContainer, ivClose, ivSpeed, binding_layFont,
          binding_layImage, binding_layNav, binding_laySticker, layTabSecond, layTitle,
          layersControl, lineAnchor, previewCurtain, previewWrapper, swEditMode, tvDuration,
          tvSaveHint, tvTitle, verticalControlGroup, verticalLayersControl);
    }
    // The id left by the failed lookup becomes its package:id/name form for the message. Only the
    // first missing view in lookup order is reported, so after fixing one, another may surface on
    // the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
