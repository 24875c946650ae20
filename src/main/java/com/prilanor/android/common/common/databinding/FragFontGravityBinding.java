/*
 * Binds the frag_font_gravity layout to typed fields: a LinearLayout root plus three
 * AppCompatImageViews, a BLFrameLayout and a CommonTabLayout found inside it. Both inflate
 * overloads end in bind, so each instance passes the same five lookups. The first view that is not
 * found stops construction with a NullPointerException naming its resource id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.noober.background.view.BLFrameLayout;

public final class FragFontGravityBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast, so the layout's top element has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnCenterHorizontal;

  @NonNull
  public final AppCompatImageView btnEnd;

  @NonNull
  public final AppCompatImageView btnStart;

  @NonNull
  public final BLFrameLayout flHorizontal;

  @NonNull
  public final CommonTabLayout tabStripHorizontal;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field here is null.
   */
  private FragFontGravityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnCenterHorizontal, @NonNull AppCompatImageView btnEnd,
      @NonNull AppCompatImageView btnStart, @NonNull BLFrameLayout flHorizontal,
      @NonNull CommonTabLayout tabStripHorizontal) {
    this.rootView = rootView;
    this.btnCenterHorizontal = btnCenterHorizontal;
    this.btnEnd = btnEnd;
    this.btnStart = btnStart;
    this.flHorizontal = flHorizontal;
    this.tabStripHorizontal = tabStripHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontGravityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontGravityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build the root's layout params from
    // that parent. Attaching is done by hand just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.frag_font_gravity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontGravityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before it searches, so a break leaves id at the failed view. For example,
    // with btnEnd absent, id stays R.id.btnEnd, and btnStart and the later views are never looked
    // up.
    missingId: {
      id = R.id.btnCenterHorizontal;
      AppCompatImageView btnCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.btnEnd;
      AppCompatImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btnStart;
      AppCompatImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.fl_horizontal;
      BLFrameLayout flHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (flHorizontal == null) {
        break missingId;
      }

      id = R.id.tab_strip_horizontal;
      CommonTabLayout tabStripHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tabStripHorizontal == null) {
        break missingId;
      }

      // Reached only when all five views exist; returning here skips the throw below.
      return new FragFontGravityBinding((LinearLayout) rootView, btnCenterHorizontal, btnEnd,
          btnStart, flHorizontal, tabStripHorizontal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
