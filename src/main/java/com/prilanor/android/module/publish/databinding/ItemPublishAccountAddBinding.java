/*
 * View binding for the item_publish_account_add layout, which has a LinearLayout root and no child
 * views the binding needs to look up.
 */
package com.prilanor.android.module.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.publish.R;

public final class ItemPublishAccountAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPublishAccountAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishAccountAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishAccountAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand when requested, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_publish_account_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishAccountAddBinding bind(@NonNull View rootView) {
    // With no children to check, bind only rejects a null root, naming the parameter in the
    // exception, before casting it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemPublishAccountAddBinding((LinearLayout) rootView);
  }
}
