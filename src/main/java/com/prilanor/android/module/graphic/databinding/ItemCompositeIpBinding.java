/*
 * Binds an item layout rooted in a ConstraintLayout to four required children: a BLImageView, an
 * ImageView and two text views. inflate calls bind, which finds them in that order and throws on
 * the first one absent, naming its id.
 */
package com.prilanor.android.module.graphic.databinding;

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

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class ItemCompositeIpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so a layout missing it is reported under the ivAvatar id no matter what else
   * is absent.
   */
  @NonNull
  public final BLImageView ivAvatar;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvName;

  private ItemCompositeIpBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView ivAvatar, @NonNull ImageView ivLabel, @NonNull TextView tvBrief,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLabel = ivLabel;
    this.tvBrief = tvBrief;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompositeIpBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompositeIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself; when attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_composite_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompositeIpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // The assignment casts the result, so a view of another type under ivAvatar throws
      // ClassCastException rather than the missing-view error.
      BLImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.tvBrief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout,
      // after all four children were found.
      return new ItemCompositeIpBinding((ConstraintLayout) rootView, ivAvatar, ivLabel, tvBrief,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
