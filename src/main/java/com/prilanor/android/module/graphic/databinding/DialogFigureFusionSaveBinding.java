/*
 * Binds the dialog_figure_fusion_save layout: a name input, a close icon, a confirm text and a
 * title under a BLConstraintLayout root. Callers either use one of the two inflate methods, both
 * of which end in bind, or call bind on an existing tree. bind looks up each child by id in a
 * fixed order and returns a holder whose public fields are never null. The first child that cannot
 * be found ends binding with a NullPointerException carrying its resource name.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public final class DialogFigureFusionSaveBinding implements ViewBinding {
  /**
   * The root is private so it is reached only via getRoot, which returns the concrete
   * BLConstraintLayout type.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLEditText etName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogFigureFusionSaveBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLEditText etName, @NonNull ImageView ivClose, @NonNull BLTextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFigureFusionSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFigureFusionSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; attaching happens afterwards,
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_figure_fusion_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFigureFusionSaveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id on the failed lookup for the
    // error message below.
    missingId: {
      id = R.id.etName;
      BLEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a BLConstraintLayout.
      return new DialogFigureFusionSaveBinding((BLConstraintLayout) rootView, etName, ivClose,
          tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
