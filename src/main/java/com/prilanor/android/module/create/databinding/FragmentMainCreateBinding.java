/*
 * Binds the fragment_main_create layout to typed fields over a ConstraintLayout root: four
 * ConstraintLayout groups, a CreateBanner with a SimpleShadow, four ImageViews and five TextViews.
 * inflate builds the tree without attaching, optionally adds it to the parent, then passes it to
 * bind. bind resolves all fifteen required children in declaration order and throws on the first
 * one missing. Only the resolved views are stored, so calling bind again on the same root yields
 * an equivalent binding.
 */
package com.prilanor.android.module.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.create.R;
import com.prilanor.android.module.create.widget.CreateBanner;
import com.prilanor.android.view.core.container.SimpleShadow;

public final class FragmentMainCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGraphicCut;

  @NonNull
  public final ConstraintLayout clLiveCut;

  @NonNull
  public final ConstraintLayout clOrderVideo;

  @NonNull
  public final ConstraintLayout clPromote;

  /**
   * Typed as CreateBanner, so a view with this id of any other type fails with ClassCastException
   * when bind assigns it.
   */
  @NonNull
  public final CreateBanner flBanner;

  @NonNull
  public final SimpleShadow flBannerContainer;

  @NonNull
  public final ImageView ivGraphicCut;

  @NonNull
  public final ImageView ivLiveCut;

  @NonNull
  public final ImageView ivOrderVideo;

  @NonNull
  public final ImageView ivPromote;

  @NonNull
  public final TextView tvGraphicCut;

  @NonNull
  public final TextView tvLiveCut;

  @NonNull
  public final TextView tvOrderVideo;

  @NonNull
  public final TextView tvPromoteBrief;

  @NonNull
  public final TextView tvPromoteTitle;

  private FragmentMainCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGraphicCut, @NonNull ConstraintLayout clLiveCut,
      @NonNull ConstraintLayout clOrderVideo, @NonNull ConstraintLayout clPromote,
      @NonNull CreateBanner flBanner, @NonNull SimpleShadow flBannerContainer,
      @NonNull ImageView ivGraphicCut, @NonNull ImageView ivLiveCut, @NonNull ImageView ivOrderVideo,
      @NonNull ImageView ivPromote, @NonNull TextView tvGraphicCut, @NonNull TextView tvLiveCut,
      @NonNull TextView tvOrderVideo, @NonNull TextView tvPromoteBrief,
      @NonNull TextView tvPromoteTitle) {
    this.rootView = rootView;
    this.clGraphicCut = clGraphicCut;
    this.clLiveCut = clLiveCut;
    this.clOrderVideo = clOrderVideo;
    this.clPromote = clPromote;
    this.flBanner = flBanner;
    this.flBannerContainer = flBannerContainer;
    this.ivGraphicCut = ivGraphicCut;
    this.ivLiveCut = ivLiveCut;
    this.ivOrderVideo = ivOrderVideo;
    this.ivPromote = ivPromote;
    this.tvGraphicCut = tvGraphicCut;
    this.tvLiveCut = tvLiveCut;
    this.tvOrderVideo = tvOrderVideo;
    this.tvPromoteBrief = tvPromoteBrief;
    this.tvPromoteTitle = tvPromoteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent; the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so parent only lends layout
    // params here and addView below does the attaching; attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.fragment_main_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters only for the error: lookups run from clGraphicCut to tvPromoteTitle, and the
    // first null breaks out with id still holding that view's id. So a layout lacking both
    // ivLiveCut and tvOrderVideo reports ivLiveCut.
    missingId: {
      id = R.id.clGraphicCut;
      ConstraintLayout clGraphicCut = ViewBindings.findChildViewById(rootView, id);
      if (clGraphicCut == null) {
        break missingId;
      }

      id = R.id.clLiveCut;
      ConstraintLayout clLiveCut = ViewBindings.findChildViewById(rootView, id);
      if (clLiveCut == null) {
        break missingId;
      }

      id = R.id.clOrderVideo;
      ConstraintLayout clOrderVideo = ViewBindings.findChildViewById(rootView, id);
      if (clOrderVideo == null) {
        break missingId;
      }

      id = R.id.clPromote;
      ConstraintLayout clPromote = ViewBindings.findChildViewById(rootView, id);
      if (clPromote == null) {
        break missingId;
      }

      // The two banner views use the snake-case ids fl_banner and fl_banner_container, while their
      // fields take the camel-case forms flBanner and flBannerContainer.
      id = R.id.fl_banner;
      CreateBanner flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_banner_container;
      SimpleShadow flBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.ivGraphicCut;
      ImageView ivGraphicCut = ViewBindings.findChildViewById(rootView, id);
      if (ivGraphicCut == null) {
        break missingId;
      }

      id = R.id.ivLiveCut;
      ImageView ivLiveCut = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCut == null) {
        break missingId;
      }

      id = R.id.ivOrderVideo;
      ImageView ivOrderVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderVideo == null) {
        break missingId;
      }

      id = R.id.ivPromote;
      ImageView ivPromote = ViewBindings.findChildViewById(rootView, id);
      if (ivPromote == null) {
        break missingId;
      }

      id = R.id.tvGraphicCut;
      TextView tvGraphicCut = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphicCut == null) {
        break missingId;
      }

      id = R.id.tvLiveCut;
      TextView tvLiveCut = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveCut == null) {
        break missingId;
      }

      id = R.id.tvOrderVideo;
      TextView tvOrderVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderVideo == null) {
        break missingId;
      }

      id = R.id.tvPromoteBrief;
      TextView tvPromoteBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoteBrief == null) {
        break missingId;
      }

      id = R.id.tvPromoteTitle;
      TextView tvPromoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoteTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; the fifteen views are passed
      // in field order.
      return new FragmentMainCreateBinding((ConstraintLayout) rootView, clGraphicCut, clLiveCut,
          clOrderVideo, clPromote, flBanner, flBannerContainer, ivGraphicCut, ivLiveCut,
          ivOrderVideo, ivPromote, tvGraphicCut, tvLiveCut, tvOrderVideo, tvPromoteBrief,
          tvPromoteTitle);
    }
    // Reached only after a break; callers get a NullPointerException naming the missing view by
    // its full resource name, never a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
