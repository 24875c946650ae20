/*
 * Binds the layout_tag_item_strock layout, whose single TextView is the root. That one view is
 * kept twice, as root and as tvTitle. inflate creates it, attaches it to a parent only on request,
 * and finishes through bind.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;

public final class LayoutTagItemStrockBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private LayoutTagItemStrockBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagItemStrockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagItemStrockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the TextView root; adding it to the parent
    // happens afterwards, if asked.
    View root = inflater.inflate(R.layout.layout_tag_item_strock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagItemStrockBinding bind(@NonNull View rootView) {
    // A null root is the only case rejected before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle and root are the same object, so a change through either one shows on both.
    TextView tvTitle = (TextView) rootView;

    return new LayoutTagItemStrockBinding((TextView) rootView, tvTitle);
  }
}
