/*
 * Binds the views of the frag_sticker_category layout to typed fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up seven child views by id in a fixed order, casts the root to ConstraintLayout and hands
 * everything to the private constructor. The first id that cannot be found ends the call with a
 * NullPointerException naming it, so a returned binding always holds non-null views.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.widget.viewpager.NoScrollViewPager;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;

/**
 * 贴图分类
 */
public final class FragStickerCategoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which meets the ViewBinding contract with the
   * narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final AppCompatImageView ivStickerCategoryImgAdd;

  @NonNull
  public final CommonTabLayout tabStrip;

  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final View viewStickerCategoryDivider;

  @NonNull
  public final View viewStickerCategoryTabLeftMask;

  @NonNull
  public final View viewTabStickerCategoryTabRightMask;

  private FragStickerCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivConfirm, @NonNull AppCompatImageView ivStickerCategoryImgAdd,
      @NonNull CommonTabLayout tabStrip, @NonNull NoScrollViewPager viewPager,
      @NonNull View viewStickerCategoryDivider, @NonNull View viewStickerCategoryTabLeftMask,
      @NonNull View viewTabStickerCategoryTabRightMask) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.ivStickerCategoryImgAdd = ivStickerCategoryImgAdd;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.viewStickerCategoryDivider = viewStickerCategoryDivider;
    this.viewStickerCategoryTabLeftMask = viewStickerCategoryTabLeftMask;
    this.viewTabStickerCategoryTabRightMask = viewTabStickerCategoryTabRightMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragStickerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until a caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragStickerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, while a non-null parent still supplies layout params; attaching is then done by
    // hand, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_sticker_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragStickerCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing id.
    int id;
    missingId: {
      id = R.id.iv_confirm;
      // Lookups run in this order, so when several ids are missing only the first one reached is
      // named in the exception.
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_sticker_category_img_add;
      AppCompatImageView ivStickerCategoryImgAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerCategoryImgAdd == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      CommonTabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_sticker_category_divider;
      View viewStickerCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerCategoryDivider == null) {
        break missingId;
      }

      id = R.id.view_sticker_category_tab_left_mask;
      View viewStickerCategoryTabLeftMask = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerCategoryTabLeftMask == null) {
        break missingId;
      }

      id = R.id.view_tab_sticker_category_tab_right_mask;
      View viewTabStickerCategoryTabRightMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTabStickerCategoryTabRightMask == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new FragStickerCategoryBinding((ConstraintLayout) rootView, ivConfirm,
          ivStickerCategoryImgAdd, tabStrip, viewPager, viewStickerCategoryDivider,
          viewStickerCategoryTabLeftMask, viewTabStickerCategoryTabRightMask);
    }
    // Only reachable through a break, so id holds the id that failed; getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
