/*
 * Gives typed access to the item_live_video_loading layout: a ConstraintLayout root with a plain
 * View mask, a VideoStateView and a TextView. inflate creates the tree and defers to bind, which
 * resolves the three children by id in declaration order before constructing the binding. A
 * returned instance therefore has every field set.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.detail.widget.VideoStateView;

public final class ItemLiveVideoLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View coverMask;

  @NonNull
  public final VideoStateView ivVideoState;

  @NonNull
  public final TextView tvTip;

  private ItemLiveVideoLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull View coverMask,
      @NonNull VideoStateView ivVideoState, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.coverMask = coverMask;
    this.ivVideoState = ivVideoState;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the addView branch is never taken and a
    // null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveVideoLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.coverMask;
      View coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to VideoStateView happens on this assignment. A
      // differently typed view with this id throws ClassCastException rather than being reported
      // as missing.
      id = R.id.ivVideoState;
      VideoStateView ivVideoState = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoState == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemLiveVideoLoadingBinding((ConstraintLayout) rootView, coverMask, ivVideoState,
          tvTip);
    }
    // Only the first missing id reaches here. For example, with coverMask present and ivVideoState
    // absent, the message ends with the resource name of ivVideoState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
