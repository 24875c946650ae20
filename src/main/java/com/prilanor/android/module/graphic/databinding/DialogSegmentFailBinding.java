/*
 * Binds the dialog_segment_fail layout, a BLLinearLayout root with a confirm button and a hint
 * text. inflate creates the tree and hands it to bind. bind finds both children by id and returns
 * a holder with non-null fields, or throws a NullPointerException naming the first one missing.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLLinearLayout;

public final class DialogSegmentFailBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final AppThemeButton btnConfirm;

  @NonNull
  public final TextView tvHint;

  private DialogSegmentFailBinding(@NonNull BLLinearLayout rootView,
      @NonNull AppThemeButton btnConfirm, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSegmentFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSegmentFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout root; parent lends
    // layout params only.
    View root = inflater.inflate(R.layout.dialog_segment_fail, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSegmentFailBinding bind(@NonNull View rootView) {
    int id;
    // btnConfirm is looked up first, so it is the one reported if both are missing; id keeps the
    // failing lookup for the message.
    missingId: {
      id = R.id.btnConfirm;
      AppThemeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // This throws ClassCastException when rootView is not a BLLinearLayout.
      return new DialogSegmentFailBinding((BLLinearLayout) rootView, btnConfirm, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
