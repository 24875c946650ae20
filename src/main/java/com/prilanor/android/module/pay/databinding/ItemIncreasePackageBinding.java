/*
 * Wraps the item_increase_package view tree, giving typed access to one BLView and three
 * BLTextViews under a ConstraintLayout root. The inflate overloads create the tree and pass it to
 * bind, which resolves each child by id. It returns the holder only when all four exist; otherwise
 * it throws a NullPointerException naming the absent id.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemIncreasePackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView bgEdge;

  @NonNull
  public final BLTextView tvPrice;

  @NonNull
  public final BLTextView tvTag;

  @NonNull
  public final BLTextView tvTitle;

  private ItemIncreasePackageBinding(@NonNull ConstraintLayout rootView, @NonNull BLView bgEdge,
      @NonNull BLTextView tvPrice, @NonNull BLTextView tvTag, @NonNull BLTextView tvTitle) {
    this.rootView = rootView;
    this.bgEdge = bgEdge;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncreasePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // With parentless inflation, the root keeps no layout params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncreasePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw, so that case needs a parent to
    // attach to.
    View root = inflater.inflate(R.layout.item_increase_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncreasePackageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared throw below; id then holds the
    // first absent view in the order bgEdge, tvPrice, tvTag, tvTitle.
    missingId: {
      id = R.id.bgEdge;
      BLView bgEdge = ViewBindings.findChildViewById(rootView, id);
      if (bgEdge == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      BLTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTag;
      BLTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BLTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ItemIncreasePackageBinding((ConstraintLayout) rootView, bgEdge, tvPrice, tvTag,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
