/*
 * Connects the activity_complex_album layout to typed fields for its six required child views
 * under a ConstraintLayout root. The two inflate overloads build the view tree and pass its root
 * to bind. bind checks each child ID in a fixed order and builds the object only when all six are
 * found. The first missing ID ends the search with a NullPointerException that carries that
 * resource's name, so a layout edit that drops or renames a view shows up when bind runs rather
 * than later.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ActivityComplexAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final FrameLayout layoutAlbum;

  @NonNull
  public final FrameLayout layoutBucket;

  @NonNull
  public final FrameLayout layoutSelector;

  @NonNull
  public final SuperFrameLayout sflAdContainer;

  @NonNull
  public final RecyclerView tabs;

  /**
   * Private; bind is the only caller, and it passes only views it has confirmed are non-null.
   */
  private ActivityComplexAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull FrameLayout layoutAlbum,
      @NonNull FrameLayout layoutBucket, @NonNull FrameLayout layoutSelector,
      @NonNull SuperFrameLayout sflAdContainer, @NonNull RecyclerView tabs) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutAlbum = layoutAlbum;
    this.layoutBucket = layoutBucket;
    this.layoutSelector = layoutSelector;
    this.sflAdContainer = sflAdContainer;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplexAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must place the returned root into the screen
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplexAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is false, so the inflater returns the layout's root rather than
    // the parent. The root is then added manually when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_complex_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplexAlbumBinding bind(@NonNull View rootView) {
    // Records the ID under lookup so the code after the labeled block can report exactly which one
    // was missing.
    int id;
    // Each null result breaks out of this block and skips the constructor. Success returns from
    // inside, so falling out of the block always means a view was missing.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutAlbum;
      FrameLayout layoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = R.id.layoutBucket;
      FrameLayout layoutBucket = ViewBindings.findChildViewById(rootView, id);
      if (layoutBucket == null) {
        break missingId;
      }

      id = R.id.layoutSelector;
      FrameLayout layoutSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelector == null) {
        break missingId;
      }

      id = R.id.sflAdContainer;
      SuperFrameLayout sflAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (sflAdContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      // tabs is looked up last, so it is reported only when the five lookups above it have all
      // succeeded.
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views. The three FrameLayout arguments
      // share a type, so their order must match the constructor's parameters, or the fields would
      // silently point at the wrong containers.
      return new ActivityComplexAlbumBinding((ConstraintLayout) rootView, btnBack, layoutAlbum,
          layoutBucket, layoutSelector, sflAdContainer, tabs);
    }
    // Converts the integer in id into its package:id/name form. A missing layoutBucket, for
    // example, yields a message ending in id/layoutBucket.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
