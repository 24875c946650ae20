/*
 * Binds an item layout rooted in a ConstraintLayout to three required children: an image, a BLView
 * and a text view. inflate defers to bind, which looks them up in that order and throws on the
 * first absent one, naming its id.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLView;

public final class ItemAlbumTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBucket;

  @NonNull
  public final BLView indicator;

  @NonNull
  public final TextView tvBucket;

  private ItemAlbumTabsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBucket,
      @NonNull BLView indicator, @NonNull TextView tvBucket) {
    this.rootView = rootView;
    this.imgBucket = imgBucket;
    this.indicator = indicator;
    this.tvBucket = tvBucket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the root, not the parent, is returned; attaching
    // afterwards needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_album_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgBucket;
      ImageView imgBucket = ViewBindings.findChildViewById(rootView, id);
      if (imgBucket == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The generic lookup casts on assignment, so a view of another type under this id throws
      // ClassCastException rather than being reported as missing.
      BLView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvBucket;
      TextView tvBucket = ViewBindings.findChildViewById(rootView, id);
      if (tvBucket == null) {
        break missingId;
      }

      return new ItemAlbumTabsBinding((ConstraintLayout) rootView, imgBucket, indicator, tvBucket);
    }
    // Example: with imgBucket present and indicator absent, id is R.id.indicator, tvBucket is
    // never looked up, and the message names the indicator id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
