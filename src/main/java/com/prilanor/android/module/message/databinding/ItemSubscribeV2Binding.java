/*
 * Binds the subscription list item layout to typed view fields. Both inflate overloads funnel into
 * bind, which can also be called directly on a root inflated elsewhere. bind looks up the four
 * child views by ID and builds the holder, and getRoot returns the ConstraintLayout root for
 * adapters or parents.
 */
package com.prilanor.android.module.message.databinding;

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

import com.prilanor.android.module.message.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemSubscribeV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final SuperFrameLayout sflAvatar;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvName;

  private ItemSubscribeV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull SuperFrameLayout sflAvatar, @NonNull TextView tvBrief, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.sflAvatar = sflAvatar;
    this.tvBrief = tvBrief;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subscribe_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before its lookup. If a view is absent, the break leaves id holding
    // the first missing one, checked in the order ivAvatar, sflAvatar, tvBrief, tvName.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.sflAvatar;
      SuperFrameLayout sflAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sflAvatar == null) {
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

      // The cast requires the root itself to be a ConstraintLayout.
      return new ItemSubscribeV2Binding((ConstraintLayout) rootView, ivAvatar, sflAvatar, tvBrief,
          tvName);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
