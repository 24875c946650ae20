/*
 * Wraps the item_graphic_vip_privilege view tree with typed references to an image view and two
 * text views under a SuperConstraintLayout root. Inflation hands the root to bind, which finds
 * each child by id and builds the holder only when all three are present.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class ItemGraphicVipPrivilegeBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemGraphicVipPrivilegeBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphicVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no layout params until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphicVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation so the inflated root, not the parent, is what
    // bind receives.
    View root = inflater.inflate(R.layout.item_graphic_vip_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraphicVipPrivilegeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the missing view, checked in the order icon, tvSubTitle, tvTitle.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGraphicVipPrivilegeBinding((SuperConstraintLayout) rootView, icon, tvSubTitle,
          tvTitle);
    }
    // Reached only through a break; the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
