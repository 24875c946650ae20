/*
 * Holds a layout whose ConstraintLayout root contains one required RecyclerViewWrapper, exposed as
 * list. inflate feeds the new view to bind, which finds list by id under the root or throws a
 * NullPointerException naming the missing id.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ModuleAlbumFragmentAlbumCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper list;

  private ModuleAlbumFragmentAlbumCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent.
    // Attaching is left to the attachToParent branch, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.module_album_fragment_album_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerViewWrapper list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; a root of another type
      // throws ClassCastException even when list was found.
      return new ModuleAlbumFragmentAlbumCategoryBinding((ConstraintLayout) rootView, list);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" resource name, so
    // the exception message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
