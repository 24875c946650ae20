/*
 * Gives typed access to the eleven required child views of the frag_background layout, whose root
 * is a ConstraintLayout. The inflate overloads create the view tree and delegate to bind. bind
 * searches for each child in declaration order and builds the binding only when all of them are
 * present. The first missing id ends the search and is reported by resource name in a
 * NullPointerException, so a partly bound object is never returned.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.viewpager.NoScrollViewPager;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.noober.background.view.BLImageView;

public final class FragBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView btnNext;

  @NonNull
  public final AppCompatImageView btnPrev;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivAddImg;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final CommonTabLayout tabStrip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewAddImgDiver;

  /**
   * Declared as NoScrollViewPager, so code using this field sees that subclass's API rather than
   * the plain ViewPager one.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final View viewTabLeftMask;

  @NonNull
  public final View viewTabRightMask;

  /**
   * Private; bind is the only caller and supplies non-null views for every parameter.
   */
  private FragBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull BLImageView btnNext,
      @NonNull AppCompatImageView btnPrev, @NonNull View divider,
      @NonNull AppCompatImageView ivAddImg, @NonNull AppCompatImageView ivConfirm,
      @NonNull CommonTabLayout tabStrip, @NonNull TextView tvTitle, @NonNull View viewAddImgDiver,
      @NonNull NoScrollViewPager viewPager, @NonNull View viewTabLeftMask,
      @NonNull View viewTabRightMask) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.divider = divider;
    this.ivAddImg = ivAddImg;
    this.ivConfirm = ivConfirm;
    this.tabStrip = tabStrip;
    this.tvTitle = tvTitle;
    this.viewAddImgDiver = viewAddImgDiver;
    this.viewPager = viewPager;
    this.viewTabLeftMask = viewTabLeftMask;
    this.viewTabRightMask = viewTabRightMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order and id tracks the current one. If tab_strip is missing, the five
    // earlier lookups succeed, id is set to R.id.tab_strip, the lookup returns null, and the break
    // skips the constructor call.
    missingId: {
      id = R.id.btn_next;
      BLImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      AppCompatImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_add_img;
      AppCompatImageView ivAddImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImg == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      CommonTabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_add_img_diver;
      View viewAddImgDiver = ViewBindings.findChildViewById(rootView, id);
      if (viewAddImgDiver == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_tab_left_mask;
      View viewTabLeftMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTabLeftMask == null) {
        break missingId;
      }

      id = R.id.view_tab_right_mask;
      View viewTabRightMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTabRightMask == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragBackgroundBinding((ConstraintLayout) rootView, btnNext, btnPrev, divider,
          ivAddImg, ivConfirm, tabStrip, tvTitle, viewAddImgDiver, viewPager, viewTabLeftMask,
          viewTabRightMask);
    }
    // Resolves the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
