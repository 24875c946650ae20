/*
 * Binds the item_color layout, a FrameLayout root holding two border views and two BLImageView
 * children. The inflate overloads inflate the layout and call bind, which resolves view_border,
 * view_color, view_none and white_border in that order. The binding is created only when all four
 * exist; otherwise a NullPointerException names the first missing id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.noober.background.view.BLImageView;

/**
 * 单个颜色选择视图
 */
public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewBorder;

  /**
   * Declared as BLImageView, so the element with id view_color must be of that class for the
   * assignment in bind to succeed; the same holds for view_none.
   */
  @NonNull
  public final BLImageView viewColor;

  @NonNull
  public final BLImageView viewNone;

  @NonNull
  public final View whiteBorder;

  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull View viewBorder,
      @NonNull BLImageView viewColor, @NonNull BLImageView viewNone, @NonNull View whiteBorder) {
    this.rootView = rootView;
    this.viewBorder = viewBorder;
    this.viewColor = viewColor;
    this.viewNone = viewNone;
    this.whiteBorder = whiteBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot makes inflate return the FrameLayout root itself; attaching,
    // when requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing id.
    int id;
    missingId: {
      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.view_color;
      BLImageView viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      id = R.id.view_none;
      BLImageView viewNone = ViewBindings.findChildViewById(rootView, id);
      if (viewNone == null) {
        break missingId;
      }

      id = R.id.white_border;
      View whiteBorder = ViewBindings.findChildViewById(rootView, id);
      if (whiteBorder == null) {
        break missingId;
      }

      // The FrameLayout cast ties this binding to the layout's current root type.
      return new ItemColorBinding((FrameLayout) rootView, viewBorder, viewColor, viewNone,
          whiteBorder);
    }
    // id names the lookup that broke out, for example R.id.view_none when view_border and
    // view_color were found but view_none was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
