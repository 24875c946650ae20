/*
 * Gives typed access to the views of the item_live_cut_video_loading layout: a BLConstraintLayout
 * root holding a ProgressBar and a TextView. Both inflate overloads build the view tree and pass
 * it to bind, which finds the two children by id and wraps all three views in a binding with final
 * fields. bind also works on a tree inflated elsewhere.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLConstraintLayout;

public final class ItemLiveCutVideoLoadingBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTip;

  private ItemLiveCutVideoLoadingBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the parent only supplies layout params. Attaching
    // happens through addView, so passing attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_live_cut_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCutVideoLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so breaking out leaves id on the first missing view.
    // For example, if progress exists but tv_tip does not, the message ends with the full resource
    // name of tv_tip.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemLiveCutVideoLoadingBinding((BLConstraintLayout) rootView, progress, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
