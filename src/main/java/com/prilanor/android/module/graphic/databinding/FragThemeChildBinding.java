/*
 * Binds the views of the frag_theme_child layout to typed fields. inflate creates the view tree
 * and hands its root to bind. bind looks up the two required children by id and throws an
 * exception naming the first missing one. The root view also serves as container, so container and
 * getRoot return the same object.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.viewpager.NoScrollViewPager;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.PagerSlidingTabStrip;

public final class FragThemeChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PagerSlidingTabStrip tabStripRatio;

  @NonNull
  public final NoScrollViewPager viewPager;

  private FragThemeChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull PagerSlidingTabStrip tabStripRatio,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.tabStripRatio = tabStripRatio;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragThemeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragThemeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_theme_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragThemeChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // container is the root cast, not looked up by id, so it never causes a break. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup, so a break leaves it at the missing view. For example, if
      // tab_strip_ratio is present but view_pager is absent, the message names view_pager.
      id = R.id.tab_strip_ratio;
      PagerSlidingTabStrip tabStripRatio = ViewBindings.findChildViewById(rootView, id);
      if (tabStripRatio == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragThemeChildBinding((ConstraintLayout) rootView, container, tabStripRatio,
          viewPager);
    }
    // getResourceName resolves the int id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
