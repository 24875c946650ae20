/*
 * Wraps the item_power_count view tree: a FrameLayout root holding one BLTextView. Inflation
 * passes the root to bind, which returns the holder if that text view is found by id and otherwise
 * throws, naming its id.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.noober.background.view.BLTextView;

public final class ItemPowerCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLTextView tvCount;

  private ItemPowerCountBinding(@NonNull FrameLayout rootView, @NonNull BLTextView tvCount) {
    this.rootView = rootView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPowerCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPowerCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterward when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_power_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPowerCountBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view the label block has one exit, so a missing tvCount is the only
    // way to reach the throw.
    missingId: {
      id = R.id.tvCount;
      BLTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException.
      return new ItemPowerCountBinding((FrameLayout) rootView, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
