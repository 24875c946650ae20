/*
 * Holds typed references to the views of the dialog_video_stream_progress layout: a cancel text, a
 * divider, a progress view and a title, all inside a ConstraintLayout root. Callers either inflate
 * the layout through this class or bind an existing view tree. Both paths end in bind, which
 * resolves every child before the constructor runs, so a returned binding has no null field.
 */
package com.prilanor.android.module.videostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.videostream.R;
import com.prilanor.android.progressive.progress.ProgressView;

public final class DialogVideoStreamProgressBinding implements ViewBinding {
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

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private DialogVideoStreamProgressBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogVideoStreamProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoStreamProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_stream_progress, parent, false);
    // Attaching is done here rather than by the inflater, so the parent only shaped the layout
    // params during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoStreamProgressBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in the order cancel, divider, progress, title. The first one not
    // found ends the block early, and id keeps its value for the error message.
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
      // The result is assigned straight to the declared type. A view with this ID but of another
      // class therefore fails with a cast error here, not with the missing-view exception.
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogVideoStreamProgressBinding((ConstraintLayout) rootView, cancel, divider,
          progress, title);
    }
    // For example, if only title is absent, id is R.id.title and the message ends with ':id/title'
    // after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
