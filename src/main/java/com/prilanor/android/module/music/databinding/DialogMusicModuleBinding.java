/*
 * Wraps the dialog_music_module layout, whose root is a BLFrameLayout and which exposes no child
 * views. The inflate overloads build the view tree and pass it to bind, which only checks for null
 * and casts the root.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.music.R;
import com.noober.background.view.BLFrameLayout;

import java.util.Objects;

public final class DialogMusicModuleBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  private DialogMusicModuleBinding(@NonNull BLFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The view is added
    // by hand only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_music_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicModuleBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a BLFrameLayout fails here with a ClassCastException.
    return new DialogMusicModuleBinding((BLFrameLayout) rootView);
  }
}
