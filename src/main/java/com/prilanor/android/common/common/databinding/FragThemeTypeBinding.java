/*
 * Binds the frag_theme_type layout, a ConstraintLayout root with a bottom line, two buttons, a
 * confirm image, a tab strip and a view pager. Both inflate overloads lead to bind, which resolves
 * the six children by id in declaration order and builds the binding only if every one is found;
 * the first absent id is reported in a NullPointerException. Fields are final and set once in the
 * private constructor, so a binding never changes which views it refers to.
 */
package com.prilanor.android.common.common.databinding;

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

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.widget.viewpager.NoScrollViewPager;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.noober.background.view.BLTextView;

public final class FragThemeTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final BLTextView btnNext;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final CommonTabLayout tabStrip;

  @NonNull
  public final NoScrollViewPager viewPager;

  private FragThemeTypeBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull TextView btnCancel, @NonNull BLTextView btnNext,
      @NonNull AppCompatImageView ivConfirm, @NonNull CommonTabLayout tabStrip,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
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
  public static FragThemeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is unattached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragThemeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_theme_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragThemeTypeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing id.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_next;
      // findChildViewById is generic, so the element with id btn_next must be a BLTextView or a
      // subclass; otherwise the implicit cast on assignment throws ClassCastException rather than
      // the missing-id error.
      BLTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new FragThemeTypeBinding((ConstraintLayout) rootView, bottomLine, btnCancel, btnNext,
          ivConfirm, tabStrip, viewPager);
    }
    // If, say, btn_cancel is absent, the block breaks with id set to R.id.btn_cancel and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
