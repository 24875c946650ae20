/*
 * Binds the fragment_music_module layout, whose ConstraintLayout root contains a divider view, a
 * back image, a MusicUsingLayout, a CommonTabLayout and a ViewPager. inflate creates the tree and
 * optionally attaches it. bind then resolves the five children by id in a fixed order and passes
 * them to the private constructor, so callers only get a binding when all five are present.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.widget.MusicUsingLayout;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;

public final class FragmentMusicModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MusicUsingLayout musicUsingLayout;

  @NonNull
  public final CommonTabLayout tabMusic;

  @NonNull
  public final ViewPager vpMusic;

  private FragmentMusicModuleBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivBack, @NonNull MusicUsingLayout musicUsingLayout,
      @NonNull CommonTabLayout tabMusic, @NonNull ViewPager vpMusic) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.musicUsingLayout = musicUsingLayout;
    this.tabMusic = tabMusic;
    this.vpMusic = vpMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used for layout params, then added explicitly.
    // Callers passing attachToParent true must also pass a parent.
    View root = inflater.inflate(R.layout.fragment_music_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicModuleBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break out of the labeled block, it
    // identifies the missing child.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The lookup result is cast to the type of the assignment target, so a child with this id
      // that is not a MusicUsingLayout fails with ClassCastException rather than the missing-view
      // error.
      id = R.id.musicUsingLayout;
      MusicUsingLayout musicUsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicUsingLayout == null) {
        break missingId;
      }

      id = R.id.tabMusic;
      CommonTabLayout tabMusic = ViewBindings.findChildViewById(rootView, id);
      if (tabMusic == null) {
        break missingId;
      }

      id = R.id.vpMusic;
      ViewPager vpMusic = ViewBindings.findChildViewById(rootView, id);
      if (vpMusic == null) {
        break missingId;
      }

      return new FragmentMusicModuleBinding((ConstraintLayout) rootView, divider, ivBack,
          musicUsingLayout, tabMusic, vpMusic);
    }
    // Only the first missing view is reported: if ivBack is absent, the later lookups never run
    // and the message carries the resource name of R.id.ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
