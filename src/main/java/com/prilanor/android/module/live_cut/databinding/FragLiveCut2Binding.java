/*
 * Turns the frag_live_cut2 layout into one holder of typed references, built by bind from a root
 * that inflate produces or the caller supplies. bind resolves each child by id in a fixed order.
 * Four children are included layouts: bind finds the view under each id and passes it to that
 * layout's own bind, so those fields hold nested bindings rather than views. mlRoot is not looked
 * up. It is the root itself cast to ConstraintLayout, so it and getRoot() refer to the same
 * object. The first id that resolves to null stops binding with a NullPointerException that names
 * that id.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.databinding.LayNavFontBinding;
import com.prilanor.android.common.common.databinding.LayNavImageBinding;
import com.prilanor.android.common.common.databinding.LayNavStickerBinding;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.widget.LiveTimeScaleView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.noober.background.view.BLTextView;

public final class FragLiveCut2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final FrameLayout flPiece;

  /**
   * Holds the binding built from the view found under R.id.imageMenu, not that view itself. The
   * same holds for mainMenu, stickerMenu and textMenu.
   */
  @NonNull
  public final LayNavImageBinding imageMenu;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final CheckImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final FrameLayout layoutMenu;

  @NonNull
  public final FrameLayout layoutVideo;

  @NonNull
  public final LayoutLiveCutTabMainBinding mainMenu;

  /**
   * Same object as rootView, taken from the root by a cast rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout mlRoot;

  @NonNull
  public final RelativeLayout navigationLayout;

  @NonNull
  public final LayNavStickerBinding stickerMenu;

  @NonNull
  public final LayNavFontBinding textMenu;

  @NonNull
  public final LiveTimeScaleView timeScaleView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final BLTextView tvLivingTip;

  @NonNull
  public final BLTextView tvPiece;

  @NonNull
  public final ProgressBar videoBuffering;

  /**
   * Several parameters share a type, such as flPiece, layoutMenu and layoutVideo as FrameLayout,
   * or the two BLTextView fields. A swapped argument in the constructor call inside bind would
   * still compile and bind the wrong view, so the order there must match this list exactly.
   */
  private FragLiveCut2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull FrameLayout flPiece,
      @NonNull LayNavImageBinding imageMenu, @NonNull ImageView ivEmpty,
      @NonNull CheckImageView ivPlay, @NonNull ImageView ivRefresh,
      @NonNull FrameLayout layoutMenu, @NonNull FrameLayout layoutVideo,
      @NonNull LayoutLiveCutTabMainBinding mainMenu, @NonNull ConstraintLayout mlRoot,
      @NonNull RelativeLayout navigationLayout, @NonNull LayNavStickerBinding stickerMenu,
      @NonNull LayNavFontBinding textMenu, @NonNull LiveTimeScaleView timeScaleView,
      @NonNull TextView tvDuration, @NonNull BLTextView tvLivingTip, @NonNull BLTextView tvPiece,
      @NonNull ProgressBar videoBuffering) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.flPiece = flPiece;
    this.imageMenu = imageMenu;
    this.ivEmpty = ivEmpty;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.layoutMenu = layoutMenu;
    this.layoutVideo = layoutVideo;
    this.mainMenu = mainMenu;
    this.mlRoot = mlRoot;
    this.navigationLayout = navigationLayout;
    this.stickerMenu = stickerMenu;
    this.textMenu = textMenu;
    this.timeScaleView = timeScaleView;
    this.tvDuration = tvDuration;
    this.tvLivingTip = tvLivingTip;
    this.tvPiece = tvPiece;
    this.videoBuffering = videoBuffering;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCut2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCut2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when asked. If attachToParent is true with a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.frag_live_cut2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLiveCut2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Ids are checked in this order and id keeps the last one tried. When a lookup returns null,
    // the break leaves id pointing at that view for the error message, and later views are not
    // searched.
    missingId: {
      id = R.id.clMenu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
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
      // Delegates to the included layout's own bind. If a required view inside it is missing, that
      // call throws its own exception before this method reaches later ids.
      LayNavImageBinding binding_imageMenu = LayNavImageBinding.bind(imageMenu);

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

      id = R.id.layoutVideo;
      FrameLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.mainMenu;
      View mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }
      // The tab menu is bound the same way as the other included layouts: its found view is handed
      // to LayoutLiveCutTabMainBinding.bind.
      LayoutLiveCutTabMainBinding binding_mainMenu = LayoutLiveCutTabMainBinding.bind(mainMenu);

      // findChildViewById searches only below the root and would not return the root itself. The
      // root is therefore cast directly, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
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
      LayNavStickerBinding binding_stickerMenu = LayNavStickerBinding.bind(stickerMenu);

      id = R.id.textMenu;
      View textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }
      LayNavFontBinding binding_textMenu = LayNavFontBinding.bind(textMenu);

      id = R.id.timeScaleView;
      LiveTimeScaleView timeScaleView = ViewBindings.findChildViewById(rootView, id);
      if (timeScaleView == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The resource id is tv_living_tip while the field is tvLivingTip. If the layout renames
      // that id, this R.id reference no longer compiles.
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

      // Arguments follow the constructor's parameter order, with the nested bindings passed in
      // place of the raw included views.
      return new FragLiveCut2Binding((ConstraintLayout) rootView, clMenu, flPiece, binding_imageMenu,
          ivEmpty, ivPlay, ivRefresh, layoutMenu, layoutVideo, binding_mainMenu, mlRoot,
          navigationLayout, binding_stickerMenu, binding_textMenu, timeScaleView, tvDuration,
          tvLivingTip, tvPiece, videoBuffering);
    }
    // getResourceName gives the id's package:type/entry form, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
