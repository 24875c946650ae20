/*
 * Holds references to the six child views of the item_live_video_smart layout: a ConstraintLayout
 * root containing a BLView mask, a divider View, an ImageView, a VideoStateView, a PagedTextView
 * and a TextView. inflate builds the tree, optionally attaches it to the parent, and passes it to
 * bind. bind resolves the children one by one and returns a binding only when all six are present.
 * Callers then read the public fields directly instead of calling findViewById.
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
import com.prilanor.android.module.live_cut.detail.widget.VideoStateView;
import com.prilanor.android.text.PagedTextView;
import com.noober.background.view.BLView;

public final class ItemLiveVideoSmartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView coverMask;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final VideoStateView ivVideoState;

  @NonNull
  public final PagedTextView tvHints;

  @NonNull
  public final TextView tvLoading;

  private ItemLiveVideoSmartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLView coverMask, @NonNull View divider, @NonNull ImageView ivCover,
      @NonNull VideoStateView ivVideoState, @NonNull PagedTextView tvHints,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.coverMask = coverMask;
    this.divider = divider;
    this.ivCover = ivCover;
    this.ivVideoState = ivVideoState;
    this.tvHints = tvHints;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveVideoSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveVideoSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params at this point. Attaching is left to
    // addView below so that bind receives the layout's own root view rather than the parent, which
    // inflate would return if it attached.
    View root = inflater.inflate(R.layout.item_live_video_smart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveVideoSmartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: coverMask, divider, ivCover, ivVideoState, tvHints, tvLoading.
    // If tvHints and tvLoading were both missing, id would hold tvHints when the first null breaks
    // out, so only that name appears in the message.
    missingId: {
      id = R.id.coverMask;
      // Each typed assignment casts the found view. A view with this id that is not a BLView
      // therefore throws ClassCastException instead of the missing-id error.
      BLView coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivVideoState;
      VideoStateView ivVideoState = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoState == null) {
        break missingId;
      }

      id = R.id.tvHints;
      PagedTextView tvHints = ViewBindings.findChildViewById(rootView, id);
      if (tvHints == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new ItemLiveVideoSmartBinding((ConstraintLayout) rootView, coverMask, divider, ivCover,
          ivVideoState, tvHints, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
