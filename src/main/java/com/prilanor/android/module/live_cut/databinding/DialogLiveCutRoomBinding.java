/*
 * Binds the dialog_live_cut_room layout, whose root is a SuperConstraintLayout, to typed fields
 * for its divider, title, message, sub-message, cancel label and confirm label. Callers get an
 * instance from inflate or bind. Either way, bind checks the six children in a fixed order and
 * throws on the first missing one, so every public field is non-null once the constructor is
 * reached.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

public final class DialogLiveCutRoomBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView liveCutDialogCancel;

  @NonNull
  public final TextView liveCutDialogConfirm;

  @NonNull
  public final TextView liveCutDialogMessage;

  @NonNull
  public final BLTextView liveCutDialogSubMessage;

  @NonNull
  public final TextView liveCutDialogTitle;

  private DialogLiveCutRoomBinding(@NonNull SuperConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView liveCutDialogCancel, @NonNull TextView liveCutDialogConfirm,
      @NonNull TextView liveCutDialogMessage, @NonNull BLTextView liveCutDialogSubMessage,
      @NonNull TextView liveCutDialogTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.liveCutDialogCancel = liveCutDialogCancel;
    this.liveCutDialogConfirm = liveCutDialogConfirm;
    this.liveCutDialogMessage = liveCutDialogMessage;
    this.liveCutDialogSubMessage = liveCutDialogSubMessage;
    this.liveCutDialogTitle = liveCutDialogTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    // Returns the root as its concrete layout type, which narrows the View return type of
    // ViewBinding so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogLiveCutRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach, leaving the root
    // detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveCutRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params and attaching is a separate step, so true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_live_cut_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveCutRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.live_cut_dialog_cancel;
      TextView liveCutDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (liveCutDialogCancel == null) {
        break missingId;
      }

      id = R.id.live_cut_dialog_confirm;
      TextView liveCutDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (liveCutDialogConfirm == null) {
        break missingId;
      }

      id = R.id.live_cut_dialog_message;
      TextView liveCutDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (liveCutDialogMessage == null) {
        break missingId;
      }

      id = R.id.live_cut_dialog_sub_message;
      // The lookup result is cast to the declared type, so a view with this id that is not a
      // BLTextView throws ClassCastException here instead of reaching the missing-view error.
      BLTextView liveCutDialogSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (liveCutDialogSubMessage == null) {
        break missingId;
      }

      id = R.id.live_cut_dialog_title;
      TextView liveCutDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveCutDialogTitle == null) {
        break missingId;
      }

      return new DialogLiveCutRoomBinding((SuperConstraintLayout) rootView, divider,
          liveCutDialogCancel, liveCutDialogConfirm, liveCutDialogMessage,
          liveCutDialogSubMessage, liveCutDialogTitle);
    }
    // The checks stop at the first failure, so when both confirm and title are absent, the message
    // names only the confirm id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
