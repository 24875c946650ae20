/*
 * Binds the frag_font_gravity layout, whose ConstraintLayout root holds two parallel sets of
 * views: a BLFrameLayout, a PagerSlidingTabStrip and a NoScrollViewPager for horizontal, and the
 * same three for vertical. Callers either inflate or pass an existing root to bind. bind resolves
 * all six views in a fixed order and fails fast with the resource name of the first one missing.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.widget.viewpager.NoScrollViewPager;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.noober.background.view.BLFrameLayout;

public final class FragFontGravityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLFrameLayout flHorizontal;

  @NonNull
  public final BLFrameLayout flVertical;

  @NonNull
  public final PagerSlidingTabStrip tabStripHorizontal;

  @NonNull
  public final PagerSlidingTabStrip tabStripVertical;

  @NonNull
  public final NoScrollViewPager vpHorizontal;

  @NonNull
  public final NoScrollViewPager vpVertical;

  /**
   * Private, and bind is the only path to it, so every public field is non-null once an instance
   * exists.
   */
  private FragFontGravityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLFrameLayout flHorizontal, @NonNull BLFrameLayout flVertical,
      @NonNull PagerSlidingTabStrip tabStripHorizontal,
      @NonNull PagerSlidingTabStrip tabStripVertical, @NonNull NoScrollViewPager vpHorizontal,
      @NonNull NoScrollViewPager vpVertical) {
    this.rootView = rootView;
    this.flHorizontal = flHorizontal;
    this.flVertical = flVertical;
    this.tabStripHorizontal = tabStripHorizontal;
    this.tabStripVertical = tabStripVertical;
    this.vpHorizontal = vpHorizontal;
    this.vpVertical = vpVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontGravityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params; the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontGravityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. When attachToParent
    // is true the root is added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.frag_font_gravity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontGravityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first missing one.
    int id;
    // The checks run in field order, fl_horizontal through vp_vertical, so if both tab strips are
    // missing the exception names tab_strip_horizontal.
    missingId: {
      id = R.id.fl_horizontal;
      BLFrameLayout flHorizontal = rootView.findViewById(id);
      if (flHorizontal == null) {
        break missingId;
      }

      id = R.id.fl_vertical;
      BLFrameLayout flVertical = rootView.findViewById(id);
      if (flVertical == null) {
        break missingId;
      }

      id = R.id.tab_strip_horizontal;
      PagerSlidingTabStrip tabStripHorizontal = rootView.findViewById(id);
      if (tabStripHorizontal == null) {
        break missingId;
      }

      id = R.id.tab_strip_vertical;
      PagerSlidingTabStrip tabStripVertical = rootView.findViewById(id);
      if (tabStripVertical == null) {
        break missingId;
      }

      id = R.id.vp_horizontal;
      NoScrollViewPager vpHorizontal = rootView.findViewById(id);
      if (vpHorizontal == null) {
        break missingId;
      }

      id = R.id.vp_vertical;
      NoScrollViewPager vpVertical = rootView.findViewById(id);
      if (vpVertical == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragFontGravityBinding((ConstraintLayout) rootView, flHorizontal, flVertical,
          tabStripHorizontal, tabStripVertical, vpHorizontal, vpVertical);
    }
    // getResourceName gives the package:type/entry form, so a missing vp_vertical yields a message
    // ending in id/vp_vertical.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
