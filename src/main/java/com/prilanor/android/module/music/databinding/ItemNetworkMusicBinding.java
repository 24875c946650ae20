/*
 * Wraps the item_network_music layout. inflate builds the tree from that resource and passes its
 * root to bind, which resolves seven required child views in a fixed order and hands them to the
 * private constructor. The resulting object holds the root and each child in final fields, so
 * views are found once and then reused through these references. A layout missing any of the seven
 * views yields no binding; bind throws instead, naming the first absent ID.
 */
package com.prilanor.android.module.music.databinding;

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

import com.prilanor.android.module.music.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.noober.background.view.BLTextView;

public final class ItemNetworkMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final SuperFrameLayout sflCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BLTextView tvUse;

  private ItemNetworkMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPlayState, @NonNull SuperFrameLayout sflCover,
      @NonNull TextView tvAuthor, @NonNull TextView tvDuration, @NonNull TextView tvName,
      @NonNull BLTextView tvUse) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlayState = ivPlayState;
    this.sflCover = sflCover;
    this.tvAuthor = tvAuthor;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetworkMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: there is no parent, so there are no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetworkMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. Here parent only supplies
    // layout params, and the explicit addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_network_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkMusicBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it identifies which ID was not found.
    int id;
    // Lookups stop at the first null. If ivCover is missing, none of the other six views is
    // searched for.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlayState;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.sflCover;
      SuperFrameLayout sflCover = ViewBindings.findChildViewById(rootView, id);
      if (sflCover == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUse;
      BLTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemNetworkMusicBinding((ConstraintLayout) rootView, ivCover, ivPlayState,
          sflCover, tvAuthor, tvDuration, tvName, tvUse);
    }
    // Turns the numeric ID into its resource name so the error message is readable. The exception
    // type is NullPointerException rather than a lookup-specific one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
