/*
 * Binds the frag_font_list layout, whose root view is itself the RecyclerViewWrapper. The binding
 * therefore needs no id lookups, and rvFonts is the same object as getRoot().
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragFontListBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  @NonNull
  public final RecyclerViewWrapper rvFonts;

  private FragFontListBinding(@NonNull RecyclerViewWrapper rootView,
      @NonNull RecyclerViewWrapper rvFonts) {
    this.rootView = rootView;
    this.rvFonts = rvFonts;
  }

  @Override
  @NonNull
  public RecyclerViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as the other bindings: parent only lends layout params, and a true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.frag_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind has no missing-id case to report; it only rejects a null root and casts it, throwing
   * ClassCastException if the root is some other view type.
   */
  @NonNull
  public static FragFontListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive this one cast view, so configuring rvFonts configures the root.
    RecyclerViewWrapper rvFonts = (RecyclerViewWrapper) rootView;

    return new FragFontListBinding((RecyclerViewWrapper) rootView, rvFonts);
  }
}
