/*
 * Binds the frag_dub_list layout, whose root view is itself the RecyclerViewWrapper, so bind needs
 * no child lookup. It casts the given root and stores that same object as both the root and the
 * rvDubbing field.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragDubListBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  /**
   * Same instance as rootView; the two fields differ only in name.
   */
  @NonNull
  public final RecyclerViewWrapper rvDubbing;

  private FragDubListBinding(@NonNull RecyclerViewWrapper rootView,
      @NonNull RecyclerViewWrapper rvDubbing) {
    this.rootView = rootView;
    this.rvDubbing = rvDubbing;
  }

  @Override
  @NonNull
  public RecyclerViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_dub_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDubListBinding bind(@NonNull View rootView) {
    // An explicit check, because nothing here searches the view. Casting null succeeds in Java, so
    // without this check a null would reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerViewWrapper.
    RecyclerViewWrapper rvDubbing = (RecyclerViewWrapper) rootView;

    return new FragDubListBinding((RecyclerViewWrapper) rootView, rvDubbing);
  }
}
