/*
 * Gives typed access to the item_effect_record_normal layout, a FrameLayout root holding two
 * BLImageView children, ivAvatar and ivSelect. inflate builds the tree and bind finds both by id.
 * bind constructs the instance only when both exist, and otherwise throws with the missing view's
 * resource name.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class ItemEffectRecordNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLImageView ivAvatar;

  @NonNull
  public final BLImageView ivSelect;

  private ItemEffectRecordNormalBinding(@NonNull FrameLayout rootView,
      @NonNull BLImageView ivAvatar, @NonNull BLImageView ivSelect) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectRecordNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectRecordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params during inflation. Attaching happens in the addView call
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_effect_record_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectRecordNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivAvatar is looked up first. If it is missing the search stops, and the message names
      // ivAvatar even if ivSelect is missing too.
      id = R.id.ivAvatar;
      BLImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      BLImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException for another root type.
      return new ItemEffectRecordNormalBinding((FrameLayout) rootView, ivAvatar, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
