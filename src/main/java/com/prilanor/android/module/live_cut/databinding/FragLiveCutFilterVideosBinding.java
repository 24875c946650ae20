/*
 * Binds the frag_live_cut_filter_videos layout, whose root is itself the only view exposed, a
 * DpDragRefreshRecyclerView. Both inflate overloads end in bind, which rejects a null root and
 * casts it.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.module.live_cut.R;

public final class FragLiveCutFilterVideosBinding implements ViewBinding {
  @NonNull
  private final DpDragRefreshRecyclerView rootView;

  /**
   * The same object as rootView; this layout needs no child lookups.
   */
  @NonNull
  public final DpDragRefreshRecyclerView rvVideos;

  private FragLiveCutFilterVideosBinding(@NonNull DpDragRefreshRecyclerView rootView,
      @NonNull DpDragRefreshRecyclerView rvVideos) {
    this.rootView = rootView;
    this.rvVideos = rvVideos;
  }

  @Override
  @NonNull
  public DpDragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutFilterVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutFilterVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_live_cut_filter_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLiveCutFilterVideosBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name as the message, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    DpDragRefreshRecyclerView rvVideos = (DpDragRefreshRecyclerView) rootView;

    return new FragLiveCutFilterVideosBinding((DpDragRefreshRecyclerView) rootView, rvVideos);
  }
}
