/*
 * Binds the fragment_material_music_list layout: a FrameLayout root holding a FrameLayout, a
 * DragRefreshRecyclerView and a BLTextView, each found by id in bind and kept in a public final
 * field. Both inflate overloads end in bind, so every instance comes from a root that bind has
 * checked. A missing child makes bind throw instead of returning a partly filled binding.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.module.music.R;
import com.noober.background.view.BLTextView;

public final class FragmentMaterialMusicListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flExtractMusic;

  @NonNull
  public final DragRefreshRecyclerView rvMaterialMusic;

  @NonNull
  public final BLTextView tvExtractMusic;

  private FragmentMaterialMusicListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flExtractMusic, @NonNull DragRefreshRecyclerView rvMaterialMusic,
      @NonNull BLTextView tvExtractMusic) {
    this.rootView = rootView;
    this.flExtractMusic = flExtractMusic;
    this.rvMaterialMusic = rvMaterialMusic;
    this.tvExtractMusic = tvExtractMusic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given. The parent only shapes layout params, and
    // addView below attaches the root, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_material_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialMusicListBinding bind(@NonNull View rootView) {
    // The three lookups run in field order, and each break leaves id on the view that was absent.
    int id;
    missingId: {
      id = R.id.flExtractMusic;
      FrameLayout flExtractMusic = ViewBindings.findChildViewById(rootView, id);
      if (flExtractMusic == null) {
        break missingId;
      }

      id = R.id.rvMaterialMusic;
      DragRefreshRecyclerView rvMaterialMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterialMusic == null) {
        break missingId;
      }

      id = R.id.tvExtractMusic;
      BLTextView tvExtractMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvExtractMusic == null) {
        break missingId;
      }

      return new FragmentMaterialMusicListBinding((FrameLayout) rootView, flExtractMusic,
          rvMaterialMusic, tvExtractMusic);
    }
    // For example, with flExtractMusic and rvMaterialMusic present but tvExtractMusic missing, id
    // is R.id.tvExtractMusic and getResourceName turns it into its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
