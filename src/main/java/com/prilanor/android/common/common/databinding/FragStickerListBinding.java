/*
 * Binds the frag_sticker_list layout, whose root is itself the only bound view, a
 * RecyclerViewWrapper. The inflate overloads inflate the layout and pass its root to bind, which
 * checks it for null and casts it, so getRoot and rvSticker return the same object.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragStickerListBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  @NonNull
  public final RecyclerViewWrapper rvSticker;

  private FragStickerListBinding(@NonNull RecyclerViewWrapper rootView,
      @NonNull RecyclerViewWrapper rvSticker) {
    this.rootView = rootView;
    this.rvSticker = rvSticker;
  }

  @Override
  @NonNull
  public RecyclerViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragStickerListBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this check is the only null guard; a root of another type
    // fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerViewWrapper rvSticker = (RecyclerViewWrapper) rootView;

    return new FragStickerListBinding((RecyclerViewWrapper) rootView, rvSticker);
  }
}
