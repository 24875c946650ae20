/*
 * Binds the frag_theme_list layout, a RelativeLayout root with one RecyclerViewWrapper child.
 * inflate creates the view tree and passes its root to bind, which finds rv_theme by id, casts the
 * root and returns the binding, or throws a NullPointerException naming rv_theme if it is absent.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * 分类下模板
 */
public final class FragThemeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvTheme;

  private FragThemeListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerViewWrapper rvTheme) {
    this.rootView = rootView;
    this.rvTheme = rvTheme;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the returned view is the layout root; addView then attaches
    // it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragThemeListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing id.
    int id;
    missingId: {
      id = R.id.rv_theme;
      RecyclerViewWrapper rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if the layout's root type changes.
      return new FragThemeListBinding((RelativeLayout) rootView, rvTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
