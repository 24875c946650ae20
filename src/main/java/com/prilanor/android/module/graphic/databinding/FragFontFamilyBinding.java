/*
 * Gives typed access to the views of the frag_font_family layout: a ConstraintLayout root holding
 * a DotIndicator and a ViewPager. Both inflate overloads funnel into bind, which looks up each
 * required view by id and either builds the binding or throws, naming the first view it could not
 * find.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.gallery.indicator.DotIndicator;
import com.prilanor.android.module.graphic.R;

public final class FragFontFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotIndicator indicator;

  @NonNull
  public final ViewPager vpFonts;

  /**
   * Private, so instances only come from bind, after every view has been found non-null.
   */
  private FragFontFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotIndicator indicator, @NonNull ViewPager vpFonts) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.vpFonts = vpFonts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from the
    // parent, and the attach is done separately below. A true attachToParent needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.frag_font_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontFamilyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first missing one.
    int id;
    missingId: {
      id = R.id.indicator;
      DotIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.vp_fonts;
      ViewPager vpFonts = rootView.findViewById(id);
      if (vpFonts == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragFontFamilyBinding((ConstraintLayout) rootView, indicator, vpFonts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
