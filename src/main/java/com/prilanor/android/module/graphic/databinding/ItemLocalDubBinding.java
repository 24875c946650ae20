/*
 * Binds the item_local_dub layout, a ConstraintLayout root with a BLImageView cover, a TextView
 * and a plain View, each found by ID into a final field. inflate builds the tree, attaches it if
 * asked and passes it to bind. bind checks iv_cover, tv_name and view_border in that order and
 * either returns a full binding or throws naming the first missing ID.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class ItemLocalDubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView ivCover;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so any view class under view_border passes bind.
   */
  @NonNull
  public final View viewBorder;

  private ItemLocalDubBinding(@NonNull ConstraintLayout rootView, @NonNull BLImageView ivCover,
      @NonNull TextView tvName, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach forced to false keeps bind working on the root itself, and the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_local_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalDubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      BLImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemLocalDubBinding((ConstraintLayout) rootView, ivCover, tvName, viewBorder);
    }
    // Example: with iv_cover and tv_name found but view_border absent, the message ends with
    // package:id/view_border.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
