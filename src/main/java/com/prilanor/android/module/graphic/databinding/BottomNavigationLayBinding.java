/*
 * Binds a LinearLayout-rooted layout with four LinearLayout children found by id and exposes them,
 * plus the root, as final fields. Inflation goes through the three-argument inflate, which hands
 * the new view to bind. bind checks the children in a fixed order and stops at the first one that
 * is absent.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class BottomNavigationLayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBackground;

  @NonNull
  public final LinearLayout btnDubbing;

  @NonNull
  public final LinearLayout btnMusic;

  @NonNull
  public final LinearLayout btnTheme;

  /**
   * This is the same object as rootView. bind assigns the cast root here rather than searching for
   * a child, so layNav needs no lookup and can never be reported missing.
   */
  @NonNull
  public final LinearLayout layNav;

  /**
   * Private, so a binding only comes from bind, after all four child lookups have returned
   * non-null.
   */
  private BottomNavigationLayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBackground, @NonNull LinearLayout btnDubbing,
      @NonNull LinearLayout btnMusic, @NonNull LinearLayout btnTheme, @NonNull LinearLayout layNav) {
    this.rootView = rootView;
    this.btnBackground = btnBackground;
    this.btnDubbing = btnDubbing;
    this.btnMusic = btnMusic;
    this.btnTheme = btnTheme;
    this.layNav = layNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by the addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_navigation_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationLayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it identifies the failing child. For
      // example, if btn_background and btn_dubbing are present but btn_music is absent, the break
      // leaves id at R.id.btn_music.
      id = R.id.btn_background;
      LinearLayout btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_dubbing;
      LinearLayout btnDubbing = ViewBindings.findChildViewById(rootView, id);
      if (btnDubbing == null) {
        break missingId;
      }

      id = R.id.btn_music;
      LinearLayout btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.btn_theme;
      LinearLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      // The root itself serves as layNav. The cast throws ClassCastException if rootView is not a
      // LinearLayout.
      LinearLayout layNav = (LinearLayout) rootView;

      return new BottomNavigationLayBinding((LinearLayout) rootView, btnBackground, btnDubbing,
          btnMusic, btnTheme, layNav);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
