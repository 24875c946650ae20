/*
 * Ties the sub_frag_live_cut_theme layout to typed fields: a ConstraintLayout holding a divider, a
 * confirm image, a RecyclerViewWrapper list and a title. inflate builds the tree and passes it to
 * bind, which finds the four children by id. It either returns them with the root or throws naming
 * the first id not found.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class SubFragLiveCutThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerViewWrapper rvTheme;

  @NonNull
  public final TextView tvTitle;

  private SubFragLiveCutThemeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivConfirm, @NonNull RecyclerViewWrapper rvTheme,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivConfirm = ivConfirm;
    this.rvTheme = rvTheme;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubFragLiveCutThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubFragLiveCutThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root is added to it is decided by
    // attachToParent just below.
    View root = inflater.inflate(R.layout.sub_frag_live_cut_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubFragLiveCutThemeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves in id the child that
    // was missing. For example, if only rv_theme is absent, the message names rv_theme.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.rv_theme;
      RecyclerViewWrapper rvTheme = rootView.findViewById(id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new SubFragLiveCutThemeBinding((ConstraintLayout) rootView, divider, ivConfirm,
          rvTheme, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
