/*
 * Connects the activity_face_fusion layout to typed fields for its nine required children under a
 * ConstraintLayout root. The fields include a fragment container, a ViewPager2, a tab strip and
 * two plain View elements for dividing and positioning. Both inflate overloads build the view tree
 * and pass its root to bind. bind checks each child ID in a fixed order and builds the object only
 * when all are found. The first absent ID raises a NullPointerException that carries that
 * resource's name.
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
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityFaceFusionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView bottomBg;

  /**
   * divider and guideline are typed only as View, so bind accepts any view class under these IDs;
   * code that needs a narrower type must cast it itself.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as FragmentContainerView, so a different container class under this ID makes bind fail
   * with a ClassCastException.
   */
  @NonNull
  public final FragmentContainerView flFaceRecord;

  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivFaceFusion;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final BLTextView tvNext;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only source of instances, and every argument it passes has already
   * been checked for null.
   */
  private ActivityFaceFusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLView bottomBg, @NonNull View divider,
      @NonNull FragmentContainerView flFaceRecord, @NonNull View guideline,
      @NonNull ImageView ivFaceFusion, @NonNull CommonTabLayout tabLayout,
      @NonNull ActionTitleBar titleBar, @NonNull BLTextView tvNext, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.divider = divider;
    this.flFaceRecord = flFaceRecord;
    this.guideline = guideline;
    this.ivFaceFusion = ivFaceFusion;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceFusionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false, so the layout root is returned and only
    // later added when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_fusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceFusionBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched, so the error path can name whichever lookup broke out of the
    // block.
    int id;
    // A null from any lookup breaks out of this block and skips the constructor. Success returns
    // inside it, so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.bottomBg;
      // A view under bottomBg of a class other than BLView fails with a ClassCastException at this
      // typed assignment, not with the missing-view error.
      BLView bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flFaceRecord;
      FragmentContainerView flFaceRecord = ViewBindings.findChildViewById(rootView, id);
      if (flFaceRecord == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivFaceFusion;
      ImageView ivFaceFusion = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceFusion == null) {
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

      id = R.id.tvNext;
      BLTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // viewPager is checked last, so its absence is reported only when the eight views before it
      // were all found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views. divider and guideline share
      // the View type, so swapping their argument positions would compile but bind each field to
      // the other view.
      return new ActivityFaceFusionBinding((ConstraintLayout) rootView, bottomBg, divider,
          flFaceRecord, guideline, ivFaceFusion, tabLayout, titleBar, tvNext, viewPager);
    }
    // Turns the integer in id into package:id/name. A missing tvNext, for example, yields a
    // message ending in id/tvNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
