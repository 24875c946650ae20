/*
 * Holds typed references to the eight child views of the dialog_generate_number layout: two
 * dividers plus six text views for title, content, number, number description, cancel and
 * generate. The inflate methods create the ConstraintLayout tree and hand it to bind, which
 * resolves each child by id in field order. The holder is built only after all eight are found, so
 * a returned instance never has a null field. A missing child aborts binding with a
 * NullPointerException naming its id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class DialogGenerateNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as a plain View because only its presence and id are bound; the same holds for
   * verticalDivider.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verticalDivider;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private DialogGenerateNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull View horizontalDivider, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvGenerate, @NonNull TextView tvNumber, @NonNull TextView tvNumberDesc,
      @NonNull TextView tvTitle, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvGenerate = tvGenerate;
    this.tvNumber = tvNumber;
    this.tvNumberDesc = tvNumberDesc;
    this.tvTitle = tvTitle;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenerateNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenerateNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the return value is the layout root; a given
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.dialog_generate_number, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenerateNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, and id is assigned before each one. If both tvNumber and
    // tvTitle are absent, the block breaks at tvNumber and that is the id reported.
    missingId: {
      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberDesc;
      TextView tvNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeeded; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new DialogGenerateNumberBinding((ConstraintLayout) rootView, horizontalDivider,
          tvCancel, tvContent, tvGenerate, tvNumber, tvNumberDesc, tvTitle, verticalDivider);
    }
    // The message is "Missing required view with ID: " followed by the resource name in
    // "package:id/tvNumber" style.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
