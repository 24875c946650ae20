/*
 * Binds the dialog_consume_rights layout: a ConstraintLayout root holding a CheckTextView, a close
 * image, a RecyclerView and two text views. inflate builds and optionally attaches the tree, then
 * bind finds the five children by id. bind either returns a fully populated binding or throws with
 * the name of the first id it could not find.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.noober.background.view.BLTextView;

public final class DialogConsumeRightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckTextView ctvShow;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the single path that creates an instance.
   */
  private DialogConsumeRightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckTextView ctvShow, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView list, @NonNull BLTextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctvShow = ctvShow;
    this.ivClose = ivClose;
    this.list = list;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsumeRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsumeRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and bind sees its root whether or not it is added to parent
    // afterwards.
    View root = inflater.inflate(R.layout.dialog_consume_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsumeRightsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of lookup decides which id is reported. With ctvShow present and the close image
    // missing, id is R.id.iv_close at the break.
    missingId: {
      id = R.id.ctvShow;
      CheckTextView ctvShow = ViewBindings.findChildViewById(rootView, id);
      if (ctvShow == null) {
        break missingId;
      }

      // The resource id uses the underscore name iv_close while the field is ivClose; a rename in
      // the layout XML has to change this reference, not the field name.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogConsumeRightsBinding((ConstraintLayout) rootView, ctvShow, ivClose, list,
          tvConfirm, tvTitle);
    }
    // The thrown message carries the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
