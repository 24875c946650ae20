/*
 * Binds the item_live_cut_videos_placeholder layout, a ConstraintLayout root with a ProgressBar
 * and a tip TextView, into one holder. inflate creates the tree and adds it to a parent only when
 * attachToParent is true, then passes the root to bind. bind finds both children by id and throws
 * a NullPointerException naming the first id it cannot find.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;

public final class ItemLiveCutVideosPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTip;

  private ItemLiveCutVideosPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCutVideosPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCutVideosPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params while attach stays false. Attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_live_cut_videos_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCutVideosPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If progress is missing, the break leaves id set to R.id.progress and the tip lookup is
    // skipped.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The same R.id.tv_tip constant is also used by the failed-item layout. Ids are shared
      // across layouts, so the same field name resolves in both.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ItemLiveCutVideosPlaceholderBinding((ConstraintLayout) rootView, progress, tvTip);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
