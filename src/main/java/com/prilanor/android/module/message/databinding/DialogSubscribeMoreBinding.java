/*
 * Binds the two text views of the dialog_subscribe_more layout to fields, under a LinearLayout
 * root. The inflate overloads inflate the layout and pass the root to bind. bind looks up tvCancel
 * and then tvSetting, and throws a NullPointerException naming the first id absent from the tree.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.message.R;
import com.noober.background.view.BLTextView;

public final class DialogSubscribeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLTextView tvCancel;

  @NonNull
  public final BLTextView tvSetting;

  private DialogSubscribeMoreBinding(@NonNull LinearLayout rootView, @NonNull BLTextView tvCancel,
      @NonNull BLTextView tvSetting) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only shapes the root's layout params.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_subscribe_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is set before each lookup, a break carries the failing id out of the block. If
    // both views are missing, tvCancel is the one reported.
    missingId: {
      id = R.id.tvCancel;
      BLTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      BLTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayout.
      return new DialogSubscribeMoreBinding((LinearLayout) rootView, tvCancel, tvSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
