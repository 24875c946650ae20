/*
 * Binds the dialog_bottom_item_common layout, rooted in a SuperRelativeLayout, to a LinearLayout,
 * a TextView and a plain View. inflate builds the tree detached and optionally adds it to a parent
 * before passing it to bind. bind looks up the three children in order ll_item, tv_cancel, v_line
 * and throws a NullPointerException naming the first one absent; otherwise it returns an instance
 * holding all three.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.core.container.SuperRelativeLayout;

public final class DialogBottomItemCommonBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vLine;

  private DialogBottomItemCommonBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull LinearLayout llItem, @NonNull TextView tvCancel, @NonNull View vLine) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvCancel = tvCancel;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the SuperRelativeLayout root itself; a later addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomItemCommonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // If tv_cancel and v_line are both absent, the break fires at tv_cancel and only that id is
      // named.
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Declared as plain View, so any view class with the v_line id satisfies the check.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a SuperRelativeLayout, or it throws
      // ClassCastException.
      return new DialogBottomItemCommonBinding((SuperRelativeLayout) rootView, llItem, tvCancel,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
