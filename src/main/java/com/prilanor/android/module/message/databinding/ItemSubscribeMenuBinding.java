/*
 * Binds the single tvMenu text view of the item_subscribe_menu layout under a LinearLayout root.
 * The inflate overloads inflate the layout and pass its root to bind. bind returns the binding or
 * throws a NullPointerException naming tvMenu's resource id.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.message.R;

public final class ItemSubscribeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenu;

  private ItemSubscribeMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches while inflating; parent only builds the root's layout params. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscribe_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeMenuBinding bind(@NonNull View rootView) {
    // With one view to find there is no labelled block: a failed lookup throws straight away with
    // the id's resource name.
    int id = R.id.tvMenu;
    TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
    if (tvMenu == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemSubscribeMenuBinding((LinearLayout) rootView, tvMenu);
  }
}
