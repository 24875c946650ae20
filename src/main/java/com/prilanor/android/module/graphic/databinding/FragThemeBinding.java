/*
 * Gives typed access to the frag_theme layout: a ConstraintLayout root with a bottom line, a
 * confirm image, a PagerSlidingTabStrip and a NoScrollViewPager. Inflation always goes through
 * bind, which looks up each view by id in declaration order. It either returns a binding with
 * every field non-null or throws a NullPointerException naming the first id it could not find.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.widget.viewpager.NoScrollViewPager;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.PagerSlidingTabStrip;

public final class FragThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Private, so only bind can produce an instance.
   */
  private FragThemeBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull AppCompatImageView ivConfirm, @NonNull PagerSlidingTabStrip tabStrip,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivConfirm = ivConfirm;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater from adding the root. A true attachToParent then adds it
    // manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the view being looked up, so a break reports the first missing one.
      id = R.id.bottom_line;
      // Typed as a plain View, so the lookup succeeds for any view carrying bottom_line.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragThemeBinding((ConstraintLayout) rootView, bottomLine, ivConfirm, tabStrip,
          viewPager);
    }
    // If only tab_strip is missing, the two earlier views were found and the message names
    // id/tab_strip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
