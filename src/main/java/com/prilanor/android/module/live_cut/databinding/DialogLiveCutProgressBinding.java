/*
 * Wraps the dialog_live_cut_progress layout so callers reach its cancel label, divider, progress
 * view and title through typed fields instead of repeated id lookups. Both inflate overloads
 * funnel into bind, which resolves every child before the constructor runs, so a constructed
 * binding never holds a null view.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.progressive.progress.ProgressView;

public final class DialogLiveCutProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView title;

  private DialogLiveCutProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull View divider, @NonNull ProgressView progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.divider = divider;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveCutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveCutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach always false lets the inflater build layout params from parent
    // without adding the view. Attaching happens separately below, so attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_live_cut_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveCutProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a layout whose root is not a
      // ConstraintLayout passes every lookup and then throws ClassCastException here.
      return new DialogLiveCutProgressBinding((ConstraintLayout) rootView, cancel, divider,
          progress, title);
    }
    // getResourceName turns the int id into its full package:id/name string. For example, when
    // cancel is present but divider is not, the message names the divider id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
