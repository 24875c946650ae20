/*
 * Binds the fragment_network_music_category layout, a LinearLayout root with a CommonTabLayout and
 * a ViewPager as children. bind finds both by id and throws when either is absent. The resulting
 * object exposes both as public final fields, alongside the root returned by getRoot.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.music.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;

public final class FragmentNetworkMusicCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout tabMusic;

  @NonNull
  public final ViewPager vpNetworkMusic;

  private FragmentNetworkMusicCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTabLayout tabMusic, @NonNull ViewPager vpNetworkMusic) {
    this.rootView = rootView;
    this.tabMusic = tabMusic;
    this.vpNetworkMusic = vpNetworkMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkMusicCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkMusicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params here. Attaching happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_network_music_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkMusicCategoryBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.tabMusic;
      CommonTabLayout tabMusic = ViewBindings.findChildViewById(rootView, id);
      if (tabMusic == null) {
        break missingId;
      }

      id = R.id.vpNetworkMusic;
      ViewPager vpNetworkMusic = ViewBindings.findChildViewById(rootView, id);
      if (vpNetworkMusic == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; another root type throws ClassCastException.
      return new FragmentNetworkMusicCategoryBinding((LinearLayout) rootView, tabMusic,
          vpNetworkMusic);
    }
    // Reached only through a break. For example, a missing vpNetworkMusic leaves id as
    // R.id.vpNetworkMusic, whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
