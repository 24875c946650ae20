/*
 * Binds the frag_background_list layout, a ConstraintLayout root with one required
 * RecyclerViewWrapper child, to typed fields. inflate builds the tree and calls bind, which
 * resolves rv_img and throws a NullPointerException naming the id if that view is absent.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragBackgroundListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvImg;

  private FragBackgroundListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper rvImg) {
    this.rootView = rootView;
    this.rvImg = rvImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBackgroundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragBackgroundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.frag_background_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBackgroundListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With a single lookup, id can only hold R.id.rv_img when the break is taken.
    missingId: {
      id = R.id.rv_img;
      RecyclerViewWrapper rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragBackgroundListBinding((ConstraintLayout) rootView, rvImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
