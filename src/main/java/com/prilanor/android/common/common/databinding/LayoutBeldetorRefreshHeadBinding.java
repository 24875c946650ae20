/*
 * Wraps an inflated layout whose root is a RelativeLayout and exposes its LocalLottieAnimationView
 * child as a field. Both inflate overloads inflate the layout resource and hand the new view to
 * bind. bind looks the child up by id and either builds the binding or throws an exception naming
 * the missing id.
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
import com.prilanor.android.glide.lottie.LocalLottieAnimationView;

/**
 * Binds the layout_beldetor_refresh_head layout; the only child it needs is the Lottie view
 * ivLoading.
 */
public final class LayoutBeldetorRefreshHeadBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to RelativeLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LocalLottieAnimationView ivLoading;

  private LayoutBeldetorRefreshHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull LocalLottieAnimationView ivLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeldetorRefreshHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeldetorRefreshHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets the inflater use parent for layout
    // params, while attaching only when asked. If attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.layout_beldetor_refresh_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeldetorRefreshHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivLoading;
      LocalLottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      return new LayoutBeldetorRefreshHeadBinding((RelativeLayout) rootView, ivLoading);
    }
    // id still holds the id whose lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
