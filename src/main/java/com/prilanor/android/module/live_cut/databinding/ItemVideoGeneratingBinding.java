/*
 * Binds the item_video_generating layout, whose root is a BLConstraintLayout holding a
 * VideoStateView. inflate creates the tree, adds it to a parent only when attachToParent is true,
 * and passes the root to bind. bind finds the state view by id and throws a NullPointerException
 * naming that id if it is missing. getRoot returns the root as BLConstraintLayout, not as a plain
 * ConstraintLayout.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.detail.widget.VideoStateView;
import com.noober.background.view.BLConstraintLayout;

public final class ItemVideoGeneratingBinding implements ViewBinding {
  /**
   * Typed as BLConstraintLayout, so callers get that type from getRoot() without casting.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final VideoStateView ivVideoState;

  private ItemVideoGeneratingBinding(@NonNull BLConstraintLayout rootView,
      @NonNull VideoStateView ivVideoState) {
    this.rootView = rootView;
    this.ivVideoState = ivVideoState;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params while the root stays detached. Attaching with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_video_generating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoGeneratingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The only lookup, so a break leaves id equal to R.id.ivVideoState.
    missingId: {
      id = R.id.ivVideoState;
      VideoStateView ivVideoState = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoState == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a BLConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemVideoGeneratingBinding((BLConstraintLayout) rootView, ivVideoState);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
