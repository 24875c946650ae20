/*
 * Wraps the item_live_video_tag layout, whose root is itself a BLTextView with no child views to
 * look up, so bind only checks for null and casts.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLTextView;

public final class ItemLiveVideoTagBinding implements ViewBinding {
  @NonNull
  private final BLTextView rootView;

  private ItemLiveVideoTagBinding(@NonNull BLTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BLTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveVideoTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveVideoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the BLTextView itself rather than the parent. It
    // is attached afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_video_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveVideoTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new ItemLiveVideoTagBinding((BLTextView) rootView);
  }
}
