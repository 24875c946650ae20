/*
 * Binds the dialog_filter_tag layout, a SuperConstraintLayout root holding a RecyclerView, three
 * TextViews and a plain View. inflate creates the view tree and hands its root to bind, which
 * finds each child by id in order. A layout without one of these children makes bind throw a
 * NullPointerException naming that id, so no partial binding is ever returned.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class DialogFilterTagBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final View topThumb;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogFilterTagBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull RecyclerView rvTags, @NonNull View topThumb, @NonNull TextView tvClear,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvTags = rvTags;
    this.topThumb = topThumb;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the manual addView keeps bind working on the layout
    // root, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_filter_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterTagBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the view it was looking for,
    // skipping the constructor and falling through to the throw.
    missingId: {
      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.topThumb;
      View topThumb = ViewBindings.findChildViewById(rootView, id);
      if (topThumb == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFilterTagBinding((SuperConstraintLayout) rootView, rvTags, topThumb,
          tvClear, tvConfirm, tvTitle);
    }
    // Resolves the id to a resource name for the message; for example, a missing tvConfirm is
    // reported by name even though rvTags, topThumb and tvClear were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
