/*
 * Binds the item_bottom_icon_menu layout, a RelativeLayout root with a single TextView child,
 * tv_item. inflate creates the view and calls bind, which finds tv_item, casts the root and
 * returns the binding, or throws a NullPointerException naming tv_item when it is missing.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;

public final class ItemBottomIconMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvItem;

  private ItemBottomIconMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomIconMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomIconMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, comes back; attachToParent true requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_bottom_icon_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomIconMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing id.
    int id;
    missingId: {
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // With only one lookup, the break path can only report tv_item; the root cast requires a
      // RelativeLayout.
      return new ItemBottomIconMenuBinding((RelativeLayout) rootView, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
