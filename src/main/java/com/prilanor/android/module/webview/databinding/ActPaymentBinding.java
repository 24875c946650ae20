/*
 * View binding for the act_payment layout, whose root FrameLayout is also exposed as flContent.
 * inflate builds the layout and passes it to bind, which casts the root without searching for
 * children.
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

public final class ActPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  private ActPaymentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so attaching is done explicitly; attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.act_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPaymentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and flContent end up as the same object, and a non-FrameLayout root throws
    // ClassCastException here.
    FrameLayout flContent = (FrameLayout) rootView;

    return new ActPaymentBinding((FrameLayout) rootView, flContent);
  }
}
