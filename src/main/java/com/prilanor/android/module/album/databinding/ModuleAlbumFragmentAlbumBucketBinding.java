/*
 * Wraps a layout whose root view is itself a RecyclerViewWrapper, with no child views to look up;
 * inflate creates the view and bind only checks and casts it.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ModuleAlbumFragmentAlbumBucketBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  private ModuleAlbumFragmentAlbumBucketBinding(@NonNull RecyclerViewWrapper rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumBucketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches. Attaching happens on
    // the next line only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.module_album_fragment_album_bucket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumBucketBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException carrying the message "rootView"; a non-null
    // view of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ModuleAlbumFragmentAlbumBucketBinding((RecyclerViewWrapper) rootView);
  }
}
