/*
 * Gives typed access to one entry of the bottom dialog list in layout_bottom_dialog_item: its
 * container, name text and separator line. Callers inflate through one of the inflate overloads,
 * or pass an existing root to bind. bind checks the three children in order and throws if any is
 * missing.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.noober.background.view.BLLinearLayout;

public final class LayoutBottomDialogItemBinding implements ViewBinding {
  /**
   * Unlike the other layouts here, the root is a FrameLayout; bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLLinearLayout llItem;

  @NonNull
  public final TextView tvItemName;

  /**
   * Typed as plain View, so any view type carrying v_item_line in the layout passes the lookup.
   */
  @NonNull
  public final View vItemLine;

  private LayoutBottomDialogItemBinding(@NonNull FrameLayout rootView,
      @NonNull BLLinearLayout llItem, @NonNull TextView tvItemName, @NonNull View vItemLine) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvItemName = tvItemName;
    this.vItemLine = vItemLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the root is added manually when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a child is missing the break leaves id on that child,
    // e.g. tv_item_name if the container was found but the text was not.
    missingId: {
      id = R.id.ll_item;
      BLLinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.v_item_line;
      View vItemLine = ViewBindings.findChildViewById(rootView, id);
      if (vItemLine == null) {
        break missingId;
      }

      return new LayoutBottomDialogItemBinding((FrameLayout) rootView, llItem, tvItemName,
          vItemLine);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
