/*
 * Binds the item_dubbing_list layout to typed view fields. inflate builds the view tree and passes
 * it to bind. bind looks up four required children by ID and returns them, with the root, in a
 * holder whose fields cannot be reassigned. The lookup stops at the first missing child and throws
 * an exception naming that child's resource.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class ItemDubbingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FrameLayout viewBorder;

  private ItemDubbingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivState,
      @NonNull TextView tvName, @NonNull FrameLayout viewBorder) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivState = ivState;
    this.tvName = tvName;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDubbingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDubbingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching it lets the inflater take layout params from the parent,
    // while the view itself is added only by the step below.
    View root = inflater.inflate(R.layout.item_dubbing_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDubbingListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was missing.
    int id;
    // Any break leaves this block before the constructor runs and falls through to the error
    // below.
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_state;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_border;
      FrameLayout viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a ConstraintLayout.
      return new ItemDubbingListBinding((ConstraintLayout) rootView, ivCover, ivState, tvName,
          viewBorder);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
