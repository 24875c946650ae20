/*
 * Gives typed access to the item_edge_edit layout, a LinearLayout root holding an EditText and a
 * TextView. inflate builds the tree, and bind resolves both children by id before constructing the
 * instance.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class ItemEdgeEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editor;

  @NonNull
  public final TextView tvEdge;

  private ItemEdgeEditBinding(@NonNull LinearLayout rootView, @NonNull EditText editor,
      @NonNull TextView tvEdge) {
    this.rootView = rootView;
    this.editor = editor;
    this.tvEdge = tvEdge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEdgeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEdgeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params, but the inflater never attaches it
    // there. A true attachToParent adds it explicitly and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_edge_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEdgeEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // editor is checked first, so if both children are missing the exception names editor.
      id = R.id.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.tvEdge;
      TextView tvEdge = ViewBindings.findChildViewById(rootView, id);
      if (tvEdge == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemEdgeEditBinding((LinearLayout) rootView, editor, tvEdge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
