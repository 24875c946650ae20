/*
 * View binding for the act_internal_broswer layout, whose root is itself the FrameLayout exposed
 * as fragContent. inflate builds the layout and hands it to bind, which only casts the root; no
 * child views are looked up.
 */
package com.prilanor.android.module.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.webview.R;

public final class ActInternalBroswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragContent;

  private ActInternalBroswerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragContent) {
    this.rootView = rootView;
    this.fragContent = fragContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActInternalBroswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActInternalBroswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.act_internal_broswer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActInternalBroswerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the content container, so both fields hold the same FrameLayout; a root
    // of any other type fails this cast with ClassCastException.
    FrameLayout fragContent = (FrameLayout) rootView;

    return new ActInternalBroswerBinding((FrameLayout) rootView, fragContent);
  }
}
