/*
 * Binds the item_layers_text layout to its LinearLayout root and a single Switch stored in
 * checkbox. Callers inflate through either overload or bind an existing tree, and both routes run
 * the same single-ID check.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class ItemLayersTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch checkbox;

  private ItemLayersTextBinding(@NonNull LinearLayout rootView, @NonNull Switch checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayersTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayersTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that bind is given the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_layers_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayersTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      // The local type Switch sets the cast on the generic result, so a view of another class
      // under this ID throws ClassCastException.
      Switch checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemLayersTextBinding((LinearLayout) rootView, checkbox);
    }
    // Only reached when the Switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
