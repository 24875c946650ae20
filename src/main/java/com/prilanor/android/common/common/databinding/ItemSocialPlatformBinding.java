/*
 * Binds the item_social_platform layout: inflate builds it, can attach it to a parent, and passes
 * the root to bind. bind finds the iv_action image and the tv_action text by ID and keeps them
 * with the RelativeLayout root. If a child is missing, binding stops with a NullPointerException
 * that names its resource.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;

public final class ItemSocialPlatformBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvAction;

  private ItemSocialPlatformBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAction,
      @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so that the inflated root, not the parent, reaches bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_social_platform, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialPlatformBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      // This is checked after iv_action, so when both views are absent the message reports
      // iv_action.
      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new ItemSocialPlatformBinding((RelativeLayout) rootView, ivAction, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
