/*
 * Wraps the refresh_recycler_view layout, whose root is a single DragRefreshRecyclerView, as a
 * binding. inflate creates the view and hands it to bind, which needs no id lookups and only casts
 * the root.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.module.graphic.R;

public final class RefreshRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final DragRefreshRecyclerView rootView;

  @NonNull
  public final DragRefreshRecyclerView rvRefresh;

  private RefreshRecyclerViewBinding(@NonNull DragRefreshRecyclerView rootView,
      @NonNull DragRefreshRecyclerView rvRefresh) {
    this.rootView = rootView;
    this.rvRefresh = rvRefresh;
  }

  @Override
  @NonNull
  public DragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refresh_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshRecyclerViewBinding bind(@NonNull View rootView) {
    // The null check is explicit because no child lookup runs that would fail first; a null root
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvRefresh and the root are the same object; a root of any other type throws
    // ClassCastException.
    DragRefreshRecyclerView rvRefresh = (DragRefreshRecyclerView) rootView;

    return new RefreshRecyclerViewBinding((DragRefreshRecyclerView) rootView, rvRefresh);
  }
}
