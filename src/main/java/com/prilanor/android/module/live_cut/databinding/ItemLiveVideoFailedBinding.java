/*
 * Holds the four child views of the item_live_video_failed layout, a ConstraintLayout root with a
 * mask View, an ImageView, a BLTextView and a TextView. Callers obtain an instance from inflate,
 * which creates the tree and calls bind, or from bind directly on an existing tree. bind checks
 * the children in a fixed order and fails on the first one that is absent.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLTextView;

public final class ItemLiveVideoFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View coverMask;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final BLTextView tvDelete;

  @NonNull
  public final TextView tvTip;

  private ItemLiveVideoFailedBinding(@NonNull ConstraintLayout rootView, @NonNull View coverMask,
      @NonNull ImageView ivFailed, @NonNull BLTextView tvDelete, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.coverMask = coverMask;
    this.ivFailed = ivFailed;
    this.tvDelete = tvDelete;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveVideoFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveVideoFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only contributes layout params. The caller must supply a
    // non-null parent whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_live_video_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveVideoFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is coverMask, ivFailed, tvDelete, tvTip. If both ivFailed and tvTip were
    // missing, only ivFailed would be reported, because the first null breaks out with id still
    // set to it.
    missingId: {
      id = R.id.coverMask;
      View coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      BLTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemLiveVideoFailedBinding((ConstraintLayout) rootView, coverMask, ivFailed,
          tvDelete, tvTip);
    }
    // getResourceName turns the int id back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
