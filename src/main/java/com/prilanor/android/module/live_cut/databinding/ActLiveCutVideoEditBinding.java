/*
 * Binds the views of the act_live_cut_video_edit layout to typed fields, so callers can reach them
 * without repeated lookups. Callers either inflate the layout, which ends in bind, or call bind on
 * a root that is already inflated. bind looks up each required child by id and wraps four of them
 * in their own binding classes. It builds the instance through the private constructor only after
 * every lookup succeeds. A missing child aborts with an exception that names its resource id, so a
 * returned instance never holds a null field.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.widget.ThemeLayout;
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerView;
import com.noober.background.view.BLTextView;

public final class ActLiveCutVideoEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnOk;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final FrameLayout layoutMenu;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final MediaControllerView mcv;

  @NonNull
  public final FrameLayout tabContainer;

  /**
   * Not a view but the binding built by LayoutLiveCutTabMainBinding.bind for the tabMain child, so
   * that child's own views are reachable through it; tabSecondImage, tabSecondSticker and
   * tabSecondText follow the same pattern.
   */
  @NonNull
  public final LayoutLiveCutTabMainBinding tabMain;

  @NonNull
  public final FrameLayout tabSecondContainer;

  @NonNull
  public final LayoutLiveCutTabImageBinding tabSecondImage;

  @NonNull
  public final LayoutLiveCutTabStickerBinding tabSecondSticker;

  @NonNull
  public final LayoutLiveCutTabFontBinding tabSecondText;

  @NonNull
  public final ThemeLayout tlVideo;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActLiveCutVideoEditBinding(@NonNull ConstraintLayout rootView, @NonNull BLTextView btnOk,
      @NonNull View divider, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPlay,
      @NonNull FrameLayout layoutMenu, @NonNull LinearLayout llTitle, @NonNull MediaControllerView mcv,
      @NonNull FrameLayout tabContainer, @NonNull LayoutLiveCutTabMainBinding tabMain,
      @NonNull FrameLayout tabSecondContainer, @NonNull LayoutLiveCutTabImageBinding tabSecondImage,
      @NonNull LayoutLiveCutTabStickerBinding tabSecondSticker,
      @NonNull LayoutLiveCutTabFontBinding tabSecondText, @NonNull ThemeLayout tlVideo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.layoutMenu = layoutMenu;
    this.llTitle = llTitle;
    this.mcv = mcv;
    this.tabContainer = tabContainer;
    this.tabMain = tabMain;
    this.tabSecondContainer = tabSecondContainer;
    this.tabSecondImage = tabSecondImage;
    this.tabSecondSticker = tabSecondSticker;
    this.tabSecondText = tabSecondText;
    this.tlVideo = tlVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLiveCutVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached anywhere and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLiveCutVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false: the parent is passed only so the inflater can
    // build matching layout params, and the view is added by hand below so that bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.act_live_cut_video_edit, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLiveCutVideoEditBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a failed lookup breaks out of the block it still holds
    // the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnOk;
      // findChildViewById returns null when no descendant has this id; a view of another type
      // under this id fails here with ClassCastException.
      BLTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      FrameLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.mcv;
      MediaControllerView mcv = ViewBindings.findChildViewById(rootView, id);
      if (mcv == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabMain;
      View tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }
      // If the tabMain view lacks one of its own required children, this nested bind throws before
      // the remaining ids are checked.
      LayoutLiveCutTabMainBinding binding_tabMain = LayoutLiveCutTabMainBinding.bind(tabMain);

      id = R.id.tabSecondContainer;
      FrameLayout tabSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabSecondContainer == null) {
        break missingId;
      }

      id = R.id.tabSecondImage;
      View tabSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (tabSecondImage == null) {
        break missingId;
      }
      LayoutLiveCutTabImageBinding binding_tabSecondImage = LayoutLiveCutTabImageBinding.bind(tabSecondImage);

      id = R.id.tabSecondSticker;
      View tabSecondSticker = ViewBindings.findChildViewById(rootView, id);
      if (tabSecondSticker == null) {
        break missingId;
      }
      LayoutLiveCutTabStickerBinding binding_tabSecondSticker = LayoutLiveCutTabStickerBinding.bind(tabSecondSticker);

      id = R.id.tabSecondText;
      View tabSecondText = ViewBindings.findChildViewById(rootView, id);
      if (tabSecondText == null) {
        break missingId;
      }
      LayoutLiveCutTabFontBinding binding_tabSecondText = LayoutLiveCutTabFontBinding.bind(tabSecondText);

      id = R.id.tlVideo;
      ThemeLayout tlVideo = ViewBindings.findChildViewById(rootView, id);
      if (tlVideo == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed; the root must itself be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ActLiveCutVideoEditBinding((ConstraintLayout) rootView, btnOk, divider, ivBack,
          ivPlay, layoutMenu, llTitle, mcv, tabContainer, binding_tabMain, tabSecondContainer,
          binding_tabSecondImage, binding_tabSecondSticker, binding_tabSecondText, tlVideo);
    }
    // For example, if btnOk is found but divider is not, the break leaves id at R.id.divider and
    // the message names divider, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
