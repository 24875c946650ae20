/*
 * Binds the fragment_network_music_list layout, whose root is itself the DragRefreshRecyclerView.
 * Because that view is the root, bind does no child lookup: rootView serves as both getRoot and
 * rvNetworkMusic.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.module.music.R;

public final class FragmentNetworkMusicListBinding implements ViewBinding {
  @NonNull
  private final DragRefreshRecyclerView rootView;

  @NonNull
  public final DragRefreshRecyclerView rvNetworkMusic;

  private FragmentNetworkMusicListBinding(@NonNull DragRefreshRecyclerView rootView,
      @NonNull DragRefreshRecyclerView rvNetworkMusic) {
    this.rootView = rootView;
    this.rvNetworkMusic = rvNetworkMusic;
  }

  @Override
  @NonNull
  public DragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent used for layout params; attachToParent true requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_network_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkMusicListBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected explicitly
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same object; a root of another type throws ClassCastException.
    DragRefreshRecyclerView rvNetworkMusic = (DragRefreshRecyclerView) rootView;

    return new FragmentNetworkMusicListBinding((DragRefreshRecyclerView) rootView, rvNetworkMusic
        );
  }
}
