/*
 * Binds the frag_font_family layout: a LinearLayout root with a view pager for fonts and a dot
 * indicator. inflate creates the tree and hands its root to bind. bind returns a binding only if
 * both children are found; otherwise it throws naming the missing id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.common.common.R;
import com.prilanor.android.gallery.indicator.DotIndicator;

public final class FragFontFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotIndicator indicator;

  @NonNull
  public final ViewPager vpFonts;

  private FragFontFamilyBinding(@NonNull LinearLayout rootView, @NonNull DotIndicator indicator,
      @NonNull ViewPager vpFonts) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.vpFonts = vpFonts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout params here; attaching, if asked, happens through
    // addView below.
    View root = inflater.inflate(R.layout.frag_font_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontFamilyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // indicator is looked up before vp_fonts, so if both are missing, the exception names
    // indicator.
    missingId: {
      id = R.id.indicator;
      DotIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.vp_fonts;
      ViewPager vpFonts = ViewBindings.findChildViewById(rootView, id);
      if (vpFonts == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragFontFamilyBinding((LinearLayout) rootView, indicator, vpFonts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
