/*
 * Binds a layout whose root is a MotionLayout and exposes twelve public views of mixed types:
 * ImageViews, TextViews, FrameLayouts, a ConstraintLayout, a RecyclerViewWrapper, two plain Views
 * and the root itself again. bind looks up eleven children by id in a fixed order. It stops at the
 * first one missing and throws a NullPointerException with its resource name, and only builds the
 * holder if all are found. Both inflate overloads create the view from one layout resource and
 * hand it to bind, so every instance is fully populated.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ModuleAlbumFragmentCommonAlbumBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final ImageView imgBucket;

  @NonNull
  public final FrameLayout layoutAlbum;

  @NonNull
  public final FrameLayout layoutMore;

  /**
   * layoutRoot is the same object as the private rootView, so getRoot() and layoutRoot are
   * interchangeable. It is never searched for by id, because ViewBindings.findChildViewById looks
   * only among the root's children and would not match the root itself.
   */
  @NonNull
  public final MotionLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutSelector;

  @NonNull
  public final RecyclerViewWrapper selectedList;

  /**
   * selector and tabs are typed as plain View, so the layout may use any view class for these ids
   * without breaking the binding; callers get only View methods.
   */
  @NonNull
  public final View selector;

  @NonNull
  public final View tabs;

  @NonNull
  public final TextView tvBucket;

  @NonNull
  public final TextView tvSelectorHint;

  /**
   * Takes every view already resolved by bind. Because the constructor is private, instances exist
   * only through bind or inflate, which pass the eleven looked-up views only after each null check
   * passes.
   */
  private ModuleAlbumFragmentCommonAlbumBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnSelect, @NonNull ImageView imgBucket,
      @NonNull FrameLayout layoutAlbum, @NonNull FrameLayout layoutMore,
      @NonNull MotionLayout layoutRoot, @NonNull ConstraintLayout layoutSelector,
      @NonNull RecyclerViewWrapper selectedList, @NonNull View selector, @NonNull View tabs,
      @NonNull TextView tvBucket, @NonNull TextView tvSelectorHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelect = btnSelect;
    this.imgBucket = imgBucket;
    this.layoutAlbum = layoutAlbum;
    this.layoutMore = layoutMore;
    this.layoutRoot = layoutRoot;
    this.layoutSelector = layoutSelector;
    this.selectedList = selectedList;
    this.selector = selector;
    this.tabs = tabs;
    this.tvBucket = tvBucket;
    this.tvSelectorHint = tvSelectorHint;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAlbumFragmentCommonAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumFragmentCommonAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as the other overload: parent supplies layout params only, and
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.module_album_fragment_common_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumFragmentCommonAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error. If, say, both layoutMore and tvBucket are missing, id is
    // R.id.layoutMore when the block is left, so only that name is reported.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.imgBucket;
      ImageView imgBucket = ViewBindings.findChildViewById(rootView, id);
      if (imgBucket == null) {
        break missingId;
      }

      id = R.id.layoutAlbum;
      FrameLayout layoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      FrameLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      // The root view itself is the layoutRoot view.
      MotionLayout layoutRoot = (MotionLayout) rootView;

      id = R.id.layoutSelector;
      ConstraintLayout layoutSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelector == null) {
        break missingId;
      }

      id = R.id.selectedList;
      RecyclerViewWrapper selectedList = ViewBindings.findChildViewById(rootView, id);
      if (selectedList == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.tabs;
      View tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvBucket;
      TextView tvBucket = ViewBindings.findChildViewById(rootView, id);
      if (tvBucket == null) {
        break missingId;
      }

      id = R.id.tvSelectorHint;
      TextView tvSelectorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorHint == null) {
        break missingId;
      }

      // rootView is cast twice, here and for layoutRoot above, giving two references to one
      // MotionLayout. A root of another type already fails the earlier cast, before the remaining
      // lookups run.
      return new ModuleAlbumFragmentCommonAlbumBinding((MotionLayout) rootView, btnBack, btnSelect,
          imgBucket, layoutAlbum, layoutMore, layoutRoot, layoutSelector, selectedList, selector,
          tabs, tvBucket, tvSelectorHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
