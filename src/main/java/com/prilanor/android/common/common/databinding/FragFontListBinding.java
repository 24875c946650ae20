/*
 * Binds the frag_font_list layout, whose root is itself the RecyclerViewWrapper, so bind does no
 * child lookups and no view can be reported missing.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragFontListBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  /**
   * Same object as rootView; bind hands one cast view to both fields.
   */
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
    View root = inflater.inflate(R.layout.frag_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontListBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a binding holding null fields could be built
    // and returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout root is any other view type.
    RecyclerViewWrapper rvFonts = (RecyclerViewWrapper) rootView;

    return new FragFontListBinding((RecyclerViewWrapper) rootView, rvFonts);
  }
}
