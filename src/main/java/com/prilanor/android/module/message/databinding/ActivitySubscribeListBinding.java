/*
 * Gives typed access to the activity_subscribe_list layout: a LinearLayout root holding
 * rvSubscribe and titleBar. Inflation and binding follow the same path as the other bindings here.
 * The layout is inflated, bind looks up each view by id, and the first one missing causes an
 * exception that names its id.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.message.R;

public final class ActivitySubscribeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubscribe;

  @NonNull
  public final ActionTitleBar titleBar;

  private ActivitySubscribeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSubscribe, @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.rvSubscribe = rvSubscribe;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand, so the returned root is the layout's
    // own view. A true attachToParent still needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscribe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeListBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips the return and reaches the throw, with id naming the
    // view that was not found.
    missingId: {
      id = R.id.rvSubscribe;
      RecyclerView rvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribe == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout.
      return new ActivitySubscribeListBinding((LinearLayout) rootView, rvSubscribe, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
