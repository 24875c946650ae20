/*
 * Binds the frag_theme_category layout, whose ConstraintLayout root doubles as the container
 * field. bind casts the root first, then finds five children by id in order. If all exist it
 * passes the cast root twice to the constructor, once as rootView and once as container, so
 * getRoot() and container are the same object. A missing id ends bind with a NullPointerException
 * that names the id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.widget.StateView;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;

public final class FragThemeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, so anything done to one is done to the other.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final CommonTabLayout tabStrip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewTabLeftMask;

  @NonNull
  public final View viewTabRightMask;

  private FragThemeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull StateView stateView,
      @NonNull CommonTabLayout tabStrip, @NonNull ViewPager viewPager,
      @NonNull View viewTabLeftMask, @NonNull View viewTabRightMask) {
    this.rootView = rootView;
    this.container = container;
    this.stateView = stateView;
    this.tabStrip = tabStrip;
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
  public static FragThemeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragThemeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_theme_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragThemeCategoryBinding bind(@NonNull View rootView) {
    // The root itself is the container.
    ConstraintLayout container = (ConstraintLayout) rootView;
    // Each lookup breaks out of the block to report the first missing id.
    int id;
    missingId: {
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      CommonTabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The two mask views are looked up last, so a layout lacking both a mask and view_pager
      // reports view_pager.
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

      // No second cast is needed here, since container was already cast above.
      return new FragThemeCategoryBinding(container, container,
          stateView, tabStrip, viewPager, viewTabLeftMask, viewTabRightMask);
    }
    // Reached only through a break, with id left at the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
