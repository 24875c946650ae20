/*
 * Binds the lay_nav_theme layout, a horizontal scroll strip holding eight LinearLayout buttons, to
 * typed final fields. The inflate overloads build the view tree and pass its root to bind, which
 * looks up each button by id and builds the binding through the private constructor. bind can also
 * be called directly on a tree inflated elsewhere.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class LayNavThemeBinding implements ViewBinding {
  /**
   * The scroll view the layout inflates to; getRoot returns it, and it is the same object as
   * layNav.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout btnBackground;

  @NonNull
  public final LinearLayout btnDubbing;

  @NonNull
  public final LinearLayout btnIp;

  @NonNull
  public final LinearLayout btnMusic;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final LinearLayout btnSticker;

  @NonNull
  public final LinearLayout btnText;

  @NonNull
  public final LinearLayout btnTheme;

  @NonNull
  public final HorizontalScrollView layNav;

  private LayNavThemeBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout btnBackground, @NonNull LinearLayout btnDubbing,
      @NonNull LinearLayout btnIp, @NonNull LinearLayout btnMusic, @NonNull LinearLayout btnSpeed,
      @NonNull LinearLayout btnSticker, @NonNull LinearLayout btnText,
      @NonNull LinearLayout btnTheme, @NonNull HorizontalScrollView layNav) {
    this.rootView = rootView;
    this.btnBackground = btnBackground;
    this.btnDubbing = btnDubbing;
    this.btnIp = btnIp;
    this.btnMusic = btnMusic;
    this.btnSpeed = btnSpeed;
    this.btnSticker = btnSticker;
    this.btnText = btnText;
    this.btnTheme = btnTheme;
    this.layNav = layNav;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayNavThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayNavThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and is added by hand only when asked; parent is still
    // passed so the root gets matching layout params. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.lay_nav_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayNavThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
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

      id = R.id.btn_ip;
      LinearLayout btnIp = ViewBindings.findChildViewById(rootView, id);
      if (btnIp == null) {
        break missingId;
      }

      id = R.id.btn_music;
      LinearLayout btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_sticker;
      LinearLayout btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btn_text;
      LinearLayout btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btn_theme;
      LinearLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      // The root itself must be a HorizontalScrollView; any other view type fails this cast with a
      // ClassCastException rather than the missing-view error.
      HorizontalScrollView layNav = (HorizontalScrollView) rootView;

      return new LayNavThemeBinding((HorizontalScrollView) rootView, btnBackground, btnDubbing,
          btnIp, btnMusic, btnSpeed, btnSticker, btnText, btnTheme, layNav);
    }
    // Reached only through a break, so id still holds the lookup that failed. If btn_background
    // and btn_dubbing are found but btn_ip is not, the message names the btn_ip resource, and the
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
