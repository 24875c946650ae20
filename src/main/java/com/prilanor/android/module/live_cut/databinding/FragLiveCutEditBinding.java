/*
 * Gives typed access to the views of the frag_live_cut_edit layout, including four menu sections
 * that are each wrapped in their own nested binding. Callers use either inflate overload, which
 * inflates the layout and passes the root to bind, or they call bind directly on a root they
 * already hold. bind resolves twenty-three children by id and takes the root itself as mlRoot. It
 * stops at the first absent child with a NullPointerException naming its id, so a returned binding
 * has every field filled.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.ui.LiveCutVideoLayout;
import com.prilanor.android.module.live_cut.widget.LiveTimeScaleView;
import com.prilanor.android.view.common.ArrowFrameLayout;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.noober.background.view.BLTextView;

public final class FragLiveCutEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ArrowFrameLayout cutSectionTip;

  @NonNull
  public final FrameLayout flPiece;

  /**
   * A nested binding over the child with id imageMenu; its inner views are reached through it.
   */
  @NonNull
  public final LayoutLiveCutTabImageBinding imageMenu;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivCutSection;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final CheckImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final FrameLayout layoutMenu;

  /**
   * A nested binding over the child with id mainMenu, of the same type that FragLiveCutBinding
   * uses for its navigationLayout.
   */
  @NonNull
  public final LayoutLiveCutTabMainBinding mainMenu;

  /**
   * Same object as rootView, the layout root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mlRoot;

  /**
   * Here navigationLayout is a plain RelativeLayout, whereas FragLiveCutBinding wraps a child of
   * the same id in a nested binding.
   */
  @NonNull
  public final RelativeLayout navigationLayout;

  /**
   * A nested binding over the child with id stickerMenu.
   */
  @NonNull
  public final LayoutLiveCutTabStickerBinding stickerMenu;

  @NonNull
  public final Switch swSubtitle;

  @NonNull
  public final Switch swTitle;

  /**
   * A nested binding over the child with id textMenu.
   */
  @NonNull
  public final LayoutLiveCutTabFontBinding textMenu;

  @NonNull
  public final LiveTimeScaleView timeScaleView;

  @NonNull
  public final Space tipAnchor;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final BLTextView tvLivingTip;

  @NonNull
  public final BLTextView tvPiece;

  @NonNull
  public final ProgressBar videoBuffering;

  @NonNull
  public final LiveCutVideoLayout videoLayout;

  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so bind is the only way to build one. Several parameters share a type, such as
   * ivCutSection, ivEmpty and ivRefresh as ImageView, or swSubtitle and swTitle as Switch, so
   * arguments swapped at the call in bind would still compile and wire views to the wrong fields.
   */
  private FragLiveCutEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull ArrowFrameLayout cutSectionTip,
      @NonNull FrameLayout flPiece, @NonNull LayoutLiveCutTabImageBinding imageMenu,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivCutSection,
      @NonNull ImageView ivEmpty, @NonNull CheckImageView ivPlay, @NonNull ImageView ivRefresh,
      @NonNull FrameLayout layoutMenu, @NonNull LayoutLiveCutTabMainBinding mainMenu,
      @NonNull ConstraintLayout mlRoot, @NonNull RelativeLayout navigationLayout,
      @NonNull LayoutLiveCutTabStickerBinding stickerMenu, @NonNull Switch swSubtitle,
      @NonNull Switch swTitle, @NonNull LayoutLiveCutTabFontBinding textMenu,
      @NonNull LiveTimeScaleView timeScaleView, @NonNull Space tipAnchor,
      @NonNull TextView tvDuration, @NonNull BLTextView tvLivingTip, @NonNull BLTextView tvPiece,
      @NonNull ProgressBar videoBuffering, @NonNull LiveCutVideoLayout videoLayout) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.cutSectionTip = cutSectionTip;
    this.flPiece = flPiece;
    this.imageMenu = imageMenu;
    this.ivBack = ivBack;
    this.ivCutSection = ivCutSection;
    this.ivEmpty = ivEmpty;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.layoutMenu = layoutMenu;
    this.mainMenu = mainMenu;
    this.mlRoot = mlRoot;
    this.navigationLayout = navigationLayout;
    this.stickerMenu = stickerMenu;
    this.swSubtitle = swSubtitle;
    this.swTitle = swTitle;
    this.textMenu = textMenu;
    this.timeScaleView = timeScaleView;
    this.tipAnchor = tipAnchor;
    this.tvDuration = tvDuration;
    this.tvLivingTip = tvLivingTip;
    this.tvPiece = tvPiece;
    this.videoBuffering = videoBuffering;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only shapes layout params, and
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.frag_live_cut_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragLiveCutEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is assigned before every lookup, so when a break exits this block id still holds the view
    // that was missing. Lookups run in this order and only the first absence is reported: if
    // imageMenu is missing, the error names imageMenu even when later views are missing too.
    missingId: {
      id = R.id.clMenu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.cutSectionTip;
      ArrowFrameLayout cutSectionTip = ViewBindings.findChildViewById(rootView, id);
      if (cutSectionTip == null) {
        break missingId;
      }

      id = R.id.flPiece;
      FrameLayout flPiece = ViewBindings.findChildViewById(rootView, id);
      if (flPiece == null) {
        break missingId;
      }

      id = R.id.imageMenu;
      View imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }
      // The presence of imageMenu has just been confirmed; its own inner views are resolved inside
      // the nested bind.
      LayoutLiveCutTabImageBinding binding_imageMenu = LayoutLiveCutTabImageBinding.bind(imageMenu);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCutSection;
      ImageView ivCutSection = ViewBindings.findChildViewById(rootView, id);
      if (ivCutSection == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      CheckImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      FrameLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.mainMenu;
      View mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }
      // Wraps the mainMenu child the same way; the nested bind handles the views inside it.
      LayoutLiveCutTabMainBinding binding_mainMenu = LayoutLiveCutTabMainBinding.bind(mainMenu);

      // The root is taken as mlRoot without a lookup, and a root of another type throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout mlRoot = (ConstraintLayout) rootView;

      id = R.id.navigationLayout;
      RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.stickerMenu;
      View stickerMenu = ViewBindings.findChildViewById(rootView, id);
      if (stickerMenu == null) {
        break missingId;
      }
      // The stickerMenu child becomes its own nested binding.
      LayoutLiveCutTabStickerBinding binding_stickerMenu = LayoutLiveCutTabStickerBinding.bind(stickerMenu);

      id = R.id.swSubtitle;
      Switch swSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (swSubtitle == null) {
        break missingId;
      }

      id = R.id.swTitle;
      Switch swTitle = ViewBindings.findChildViewById(rootView, id);
      if (swTitle == null) {
        break missingId;
      }

      id = R.id.textMenu;
      View textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }
      // The textMenu child becomes its own nested binding.
      LayoutLiveCutTabFontBinding binding_textMenu = LayoutLiveCutTabFontBinding.bind(textMenu);

      id = R.id.timeScaleView;
      LiveTimeScaleView timeScaleView = ViewBindings.findChildViewById(rootView, id);
      if (timeScaleView == null) {
        break missingId;
      }

      id = R.id.tipAnchor;
      Space tipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tipAnchor == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // tvLivingTip is looked up under tv_living_tip, an id spelled differently from its field.
      id = R.id.tv_living_tip;
      BLTextView tvLivingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLivingTip == null) {
        break missingId;
      }

      id = R.id.tvPiece;
      BLTextView tvPiece = ViewBindings.findChildViewById(rootView, id);
      if (tvPiece == null) {
        break missingId;
      }

      id = R.id.videoBuffering;
      ProgressBar videoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (videoBuffering == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      LiveCutVideoLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and the wrapped bindings are
      // passed in place of the raw menu views.
      return new FragLiveCutEditBinding((ConstraintLayout) rootView, clMenu, cutSectionTip, flPiece,
          binding_imageMenu, ivBack, ivCutSection, ivEmpty, ivPlay, ivRefresh, layoutMenu,
          binding_mainMenu, mlRoot, navigationLayout, binding_stickerMenu, swSubtitle, swTitle,
          binding_textMenu, timeScaleView, tipAnchor, tvDuration, tvLivingTip, tvPiece,
          videoBuffering, videoLayout);
    }
    // getResourceName turns the last id assigned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException with the view's resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
