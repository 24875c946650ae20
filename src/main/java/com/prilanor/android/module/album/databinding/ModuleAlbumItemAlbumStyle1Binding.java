/*
 * Same shape as ModuleAlbumItemAlbumBinding but bound to the style1 item layout: a
 * SuperConstraintLayout root with eight required children (two ImageViews, two TextViews, a
 * LinearLayout and three plain Views). inflate creates the view and passes it to bind. bind
 * resolves each id in declaration order and throws a NullPointerException with the first missing
 * resource name; only a complete set reaches the private constructor. The two classes share field
 * names and types but expose them through no common type, so code serving both styles must handle
 * each binding class separately.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class ModuleAlbumItemAlbumStyle1Binding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * Plain View type: the layout may declare any view class for cantSelect, selectedMask and
   * selectorView, and only View methods are available on them.
   */
  @NonNull
  public final View cantSelect;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final View selectedMask;

  @NonNull
  public final View selectorView;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Only reachable from bind, so every stored view has passed its null check and the final fields
   * never change after construction.
   */
  private ModuleAlbumItemAlbumStyle1Binding(@NonNull SuperConstraintLayout rootView,
      @NonNull View cantSelect, @NonNull ImageView ivPhoto, @NonNull ImageView ivVideo,
      @NonNull LinearLayout layoutBottom, @NonNull View selectedMask, @NonNull View selectorView,
      @NonNull TextView tvSelect, @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.cantSelect = cantSelect;
    this.ivPhoto = ivPhoto;
    this.ivVideo = ivVideo;
    this.layoutBottom = layoutBottom;
    this.selectedMask = selectedMask;
    this.selectorView = selectorView;
    this.tvSelect = tvSelect;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAlbumItemAlbumStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumItemAlbumStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Attaching happens through addView below, which throws on
    // a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_album_item_album_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumItemAlbumStyle1Binding bind(@NonNull View rootView) {
    int id;
    // A missing view ends the lookups at once. With layoutBottom absent, later ids such as
    // tvSelect are never checked and the message names layoutBottom.
    missingId: {
      id = R.id.cantSelect;
      View cantSelect = ViewBindings.findChildViewById(rootView, id);
      if (cantSelect == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.selectedMask;
      View selectedMask = ViewBindings.findChildViewById(rootView, id);
      if (selectedMask == null) {
        break missingId;
      }

      id = R.id.selectorView;
      View selectorView = ViewBindings.findChildViewById(rootView, id);
      if (selectorView == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // Casting happens only after all eight lookups pass, so a root of the wrong type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new ModuleAlbumItemAlbumStyle1Binding((SuperConstraintLayout) rootView, cantSelect,
          ivPhoto, ivVideo, layoutBottom, selectedMask, selectorView, tvSelect, tvVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
