/*
 * Binds the dialog_live_cut_bottom layout, a LinearLayout root holding three TextViews and two
 * plain View dividers. Callers get an instance from inflate or bind. bind checks the five children
 * in declaration order and throws a NullPointerException naming the first missing id, so every
 * field of a returned instance is non-null.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;

public final class DialogLiveCutBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View fields; bind finds them under the divider_save_theme and divider_stop ids, and the
   * tv_ ids below map to camel-case field names in the same way.
   */
  @NonNull
  public final View dividerSaveTheme;

  @NonNull
  public final View dividerStop;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSaveTheme;

  @NonNull
  public final TextView tvStopRecoding;

  private DialogLiveCutBottomBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerSaveTheme, @NonNull View dividerStop, @NonNull TextView tvDelete,
      @NonNull TextView tvSaveTheme, @NonNull TextView tvStopRecoding) {
    this.rootView = rootView;
    this.dividerSaveTheme = dividerSaveTheme;
    this.dividerStop = dividerStop;
    this.tvDelete = tvDelete;
    this.tvSaveTheme = tvSaveTheme;
    this.tvStopRecoding = tvStopRecoding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveCutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveCutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root; attaching is then done by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_live_cut_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveCutBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider_save_theme;
      View dividerSaveTheme = ViewBindings.findChildViewById(rootView, id);
      if (dividerSaveTheme == null) {
        break missingId;
      }

      id = R.id.divider_stop;
      View dividerStop = ViewBindings.findChildViewById(rootView, id);
      if (dividerStop == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_save_theme;
      TextView tvSaveTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTheme == null) {
        break missingId;
      }

      // This is the last check, and control reaches the constructor only if tv_stop_recoding is
      // also found.
      id = R.id.tv_stop_recoding;
      TextView tvStopRecoding = ViewBindings.findChildViewById(rootView, id);
      if (tvStopRecoding == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the root is of another type.
      return new DialogLiveCutBottomBinding((LinearLayout) rootView, dividerSaveTheme, dividerStop,
          tvDelete, tvSaveTheme, tvStopRecoding);
    }
    // For example, if tv_delete is absent, id still equals R.id.tv_delete from the assignment
    // before the break, so the message names tv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
