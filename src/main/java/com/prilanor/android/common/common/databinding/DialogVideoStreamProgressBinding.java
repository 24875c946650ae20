/*
 * Binds the dialog_video_stream_progress layout, whose ConstraintLayout root contains a title, a
 * ProgressView, a divider and a cancel text. bind resolves the four children in the order cancel,
 * divider, progress, title. A missing one stops the search and raises an exception naming it, and
 * both inflate overloads end in bind.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.progressive.progress.ProgressView;

public final class DialogVideoStreamProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as a plain View, so any widget with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView title;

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
    // Passes a null parent and false, so the addView step is never reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoStreamProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_stream_progress, parent, false);
    // With attachToParent true and a null parent, addView would be called on null, so callers that
    // attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoStreamProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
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
      // Assigned to ProgressView, so the view under R.id.progress must be of that type, or bind
      // fails with ClassCastException.
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order. The root cast requires the layout root
      // to be a ConstraintLayout.
      return new DialogVideoStreamProgressBinding((ConstraintLayout) rootView, cancel, divider,
          progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
