/*
 * Binds the activity_figure_fusion layout to typed fields. The inflate methods build the view tree
 * from that layout resource, optionally attach it to a parent, and pass the root to bind. bind
 * looks up ten child views by id and throws on the first one it cannot find. The resulting object
 * keeps the ConstraintLayout root private behind getRoot and exposes each child as a final public
 * field, so callers read views directly instead of repeating findViewById.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.effect.figure.FigureFusionPreview;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityFigureFusionBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot; bind casts it to
   * ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView bottomBg;

  @NonNull
  public final View divider;

  @NonNull
  public final FragmentContainerView flFigureHead;

  @NonNull
  public final FigureFusionPreview fusionPreview;

  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivFigureFusion;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final BLTextView tvSave;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, and only after every view has been found; each
   * argument is stored without further checks.
   */
  private ActivityFigureFusionBinding(@NonNull ConstraintLayout rootView, @NonNull BLView bottomBg,
      @NonNull View divider, @NonNull FragmentContainerView flFigureHead,
      @NonNull FigureFusionPreview fusionPreview, @NonNull View guideline,
      @NonNull ImageView ivFigureFusion, @NonNull CommonTabLayout tabLayout,
      @NonNull ActionTitleBar titleBar, @NonNull BLTextView tvSave, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.divider = divider;
    this.flFigureHead = flFigureHead;
    this.fusionPreview = fusionPreview;
    this.guideline = guideline;
    this.ivFigureFusion = ivFigureFusion;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvSave = tvSave;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFigureFusionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFigureFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams that fit
    // the parent, while the addView call below decides whether to attach.
    View root = inflater.inflate(R.layout.activity_figure_fusion, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFigureFusionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the listed order. If bottomBg and divider are found but flFigureHead is not,
    // id holds R.id.flFigureHead when the block is left, and the remaining seven lookups never
    // run.
    missingId: {
      id = R.id.bottomBg;
      BLView bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flFigureHead;
      FragmentContainerView flFigureHead = ViewBindings.findChildViewById(rootView, id);
      if (flFigureHead == null) {
        break missingId;
      }

      id = R.id.fusionPreview;
      FigureFusionPreview fusionPreview = ViewBindings.findChildViewById(rootView, id);
      if (fusionPreview == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivFigureFusion;
      ImageView ivFigureFusion = ViewBindings.findChildViewById(rootView, id);
      if (ivFigureFusion == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSave;
      BLTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ActivityFigureFusionBinding((ConstraintLayout) rootView, bottomBg, divider,
          flFigureHead, fusionPreview, guideline, ivFigureFusion, tabLayout, titleBar, tvSave,
          viewPager);
    }
    // Converts the numeric id into its full resource name so the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout that lacks one of these ids fails at bind time
    // rather than on first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
