/*
 * Wraps the item_message_text layout, whose root is itself a TextView, so callers get that view
 * already typed. Both inflate overloads build the view and hand it to bind, which casts and wraps
 * it.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.message.R;

public final class ItemMessageTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMessageTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is left
    // to the next step, so the view is added at most once.
    View root = inflater.inflate(R.layout.item_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTextBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this check does. A root that is not a
    // TextView fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMessageTextBinding((TextView) rootView);
  }
}
