/*
 * Keeps typed references to the avatar, platform icon, name, state and delete views of the
 * item_video_account layout. inflate builds the row and hands it to bind, which finds the five
 * views by id in that order. bind throws naming the first missing one, and otherwise wraps them
 * with the root cast to LinearLayout.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prilanor.android.module.personal.R;

/**
 * One authorized video account in the video account list (layout item_video_account).
 */
public final class ItemVideoAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPlatform;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private, so instances come only from bind once all five views are found.
   */
  private ItemVideoAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivPlatform, @NonNull TextView tvName, @NonNull TextView tvState, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPlatform = ivPlatform;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout attributes from the XML are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; with attachToParent true, the non-null parent gets the row
    // through addView before bind runs.
    View root = inflater.inflate(R.layout.item_video_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAccountBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block to the throw, leaving id on the view that
    // was missing.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_platform;
      ImageView ivPlatform = ViewBindings.findChildViewById(rootView, id);
      if (ivPlatform == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the row's root is another type.
      return new ItemVideoAccountBinding((LinearLayout) rootView, ivAvatar, ivPlatform, tvName, tvState, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
