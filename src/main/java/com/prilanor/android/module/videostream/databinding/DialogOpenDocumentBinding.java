/*
 * Binds the dialog_open_document layout, whose root is a SuperConstraintLayout, to four TextView
 * fields: cancel, content, title and toEdit. inflate builds the view tree, adds it to a parent if
 * asked, and hands the root to bind. bind resolves each id in turn and either returns a binding
 * with all four views set or throws, naming the first id it could not find. The class holds
 * nothing but these final references, so one binding belongs to one inflated tree.
 */
package com.prilanor.android.module.videostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.videostream.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class DialogOpenDocumentBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toEdit;

  private DialogOpenDocumentBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView content, @NonNull TextView title,
      @NonNull TextView toEdit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.title = title;
    this.toEdit = toEdit;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added below and only when asked, so
    // a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.dialog_open_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenDocumentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Any failed lookup breaks out of this labeled block, past the return, to the throw below,
    // with id still holding that lookup's resource.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toEdit;
      TextView toEdit = ViewBindings.findChildViewById(rootView, id);
      if (toEdit == null) {
        break missingId;
      }

      // Casting to SuperConstraintLayout requires the layout's root element to be of that type.
      return new DialogOpenDocumentBinding((SuperConstraintLayout) rootView, cancel, content, title,
          toEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if cancel and content resolve but title does not, id is R.id.title here, and the
    // message carries its name in the package:id/title form that getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
