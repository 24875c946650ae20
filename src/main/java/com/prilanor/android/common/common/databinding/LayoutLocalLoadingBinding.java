/*
 * Binds the local loading layout, which is inflated straight into a caller-supplied parent, and
 * exposes its single animation view. The parent itself becomes the binding's root, so bind
 * searches the parent rather than a fresh subtree. bind stores rootView without a cast, so any
 * View is accepted.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.glide.lottie.LocalLottieAnimationView;

import java.util.Objects;

public final class LayoutLocalLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LocalLottieAnimationView ivAnim;

  private LayoutLocalLoadingBinding(@NonNull View rootView,
      @NonNull LocalLottieAnimationView ivAnim) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocalLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Here a parent is mandatory, because the two-argument inflate attaches the layout's views
    // into parent. The check gives a failure named "parent" before any inflation happens. The
    // inflater's return value is dropped since the binding is built on parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_local_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLocalLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ivAnim;
      LocalLottieAnimationView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      return new LayoutLocalLoadingBinding(rootView, ivAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
