/*
 * Inflates or binds a layout whose root is a ConstraintLayout and exposes three required child
 * views as public final fields: a SuperFrameLayout, a ViewPager and a CommonTabLayout. Both
 * inflate overloads pass the new view to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one it cannot find. Otherwise it builds the holder, whose
 * getRoot returns that root.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.album.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ModuleAlbumFragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperFrameLayout sflAdContainer;

  @NonNull
  public final ViewPager tabPager;

  @NonNull
  public final CommonTabLayout tabs;

  private ModuleAlbumFragmentAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperFrameLayout sflAdContainer, @NonNull ViewPager tabPager,
      @NonNull CommonTabLayout tabs) {
    this.rootView = rootView;
    this.sflAdContainer = sflAdContainer;
    this.tabPager = tabPager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while the fixed false
    // keeps attaching under this method's control. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.module_album_fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumFragmentAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block reports that one. Lookups run in field order, so if both
    // tabPager and tabs are missing only tabPager is named.
    missingId: {
      id = R.id.sflAdContainer;
      SuperFrameLayout sflAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (sflAdContainer == null) {
        break missingId;
      }

      id = R.id.tabPager;
      ViewPager tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      CommonTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ModuleAlbumFragmentAlbumBinding((ConstraintLayout) rootView, sflAdContainer,
          tabPager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
