/*
 * Binds the item_ip_add layout: a FrameLayout root holding a SuperFrameLayout and a TextView,
 * found by ID and stored as final fields. Both inflate overloads end in bind, which returns a
 * binding only when both views exist and otherwise throws.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemIpAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SuperFrameLayout sflAvatar;

  @NonNull
  public final TextView tvIpAdd;

  private ItemIpAddBinding(@NonNull FrameLayout rootView, @NonNull SuperFrameLayout sflAvatar,
      @NonNull TextView tvIpAdd) {
    this.rootView = rootView;
    this.sflAvatar = sflAvatar;
    this.tvIpAdd = tvIpAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIpAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIpAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ip_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIpAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sflAvatar;
      // findChildViewById searches the views under the root, not the root itself. A view of
      // another class under this ID fails the implicit cast with ClassCastException.
      SuperFrameLayout sflAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sflAvatar == null) {
        break missingId;
      }

      id = R.id.tvIpAdd;
      TextView tvIpAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAdd == null) {
        break missingId;
      }

      return new ItemIpAddBinding((FrameLayout) rootView, sflAvatar, tvIpAdd);
    }
    // Reached only through a break, with id left at the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
