/*
 * Binds the layout_live_cut_tab_main view tree, whose LinearLayout root holds three required child
 * LinearLayouts kept in final fields. Every inflate path ends in bind, which looks the three
 * children up in order and throws on the first missing one, so a returned binding never holds a
 * null view.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;

public final class LayoutLiveCutTabMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnMusic;

  @NonNull
  public final LinearLayout btnSticker;

  @NonNull
  public final LinearLayout btnTheme;

  private LayoutLiveCutTabMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnMusic, @NonNull LinearLayout btnSticker,
      @NonNull LinearLayout btnTheme) {
    this.rootView = rootView;
    this.btnMusic = btnMusic;
    this.btnSticker = btnSticker;
    this.btnTheme = btnTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCutTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCutTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so bind gets the layout root. Manual attaching below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_live_cut_tab_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCutTabMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it names the missing view. With
    // btn_sticker absent, for example, btn_theme is never searched.
    missingId: {
      id = R.id.btn_music;
      LinearLayout btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.btn_sticker;
      LinearLayout btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btn_theme;
      LinearLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new LayoutLiveCutTabMainBinding((LinearLayout) rootView, btnMusic, btnSticker,
          btnTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
