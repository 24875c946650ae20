/*
 * Binds the frag_font_bubble layout, whose root is itself the list view, a RecyclerViewWrapper. No
 * child lookup is needed. bind checks for null, casts the root once, and stores it in two fields.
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

public final class FragFontBubbleBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  @NonNull
  public final RecyclerViewWrapper rvBubble;

  private FragFontBubbleBinding(@NonNull RecyclerViewWrapper rootView,
      @NonNull RecyclerViewWrapper rvBubble) {
    this.rootView = rootView;
    this.rvBubble = rvBubble;
  }

  @Override
  @NonNull
  public RecyclerViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving it to the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_font_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontBubbleBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the list are the same view, so rvBubble and getRoot() return one object; a root
    // of another type throws ClassCastException.
    RecyclerViewWrapper rvBubble = (RecyclerViewWrapper) rootView;

    return new FragFontBubbleBinding((RecyclerViewWrapper) rootView, rvBubble);
  }
}
