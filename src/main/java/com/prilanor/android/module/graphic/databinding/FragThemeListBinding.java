/*
 * Binds the frag_theme_list layout: a FrameLayout root holding a RecyclerViewWrapper with id
 * rv_theme and a TextView with id tv_empty. bind finds rv_theme, then tv_empty, and throws with
 * the resource name of the first missing id. Otherwise the binding exposes both views as non-null
 * fields.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragThemeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvTheme;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private; bind is the only caller of this constructor.
   */
  private FragThemeListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewWrapper rvTheme, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvTheme = rvTheme;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The attach is handled below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.frag_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragThemeListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first missing one.
    int id;
    missingId: {
      // rv_theme is checked first, so if both views are missing the message names rv_theme.
      id = R.id.rv_theme;
      RecyclerViewWrapper rvTheme = rootView.findViewById(id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragThemeListBinding((FrameLayout) rootView, rvTheme, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
