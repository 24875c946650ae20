/*
 * Binds a layout whose root is a SuperConstraintLayout and exposes eight required child views: two
 * ImageViews, two TextViews, a LinearLayout and three plain Views. bind resolves them by id in
 * declaration order and throws a NullPointerException naming the first missing id; otherwise the
 * private constructor stores them in final fields. The field set and lookup order match
 * ModuleAlbumItemAlbumStyle1Binding, which differs only in the layout resource it inflates.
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

public final class ModuleAlbumItemAlbumBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * cantSelect, selectedMask and selectorView are typed as plain View, so the layout may use any
   * view class for them and callers get only View methods.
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
   * Private, so a holder is only obtained through bind or inflate, where every argument has
   * already passed its null check.
   */
  private ModuleAlbumItemAlbumBinding(@NonNull SuperConstraintLayout rootView,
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
  public static ModuleAlbumItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for the root's layout params. Attachment happens below only when requested,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.module_album_item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumItemAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before each lookup, so on a break it still names the view that
    // failed. With ivVideo and tvSelect both absent, the message names ivVideo.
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

      // The cast needs the item layout's root to be a SuperConstraintLayout; otherwise
      // ClassCastException is thrown after all lookups succeed.
      return new ModuleAlbumItemAlbumBinding((SuperConstraintLayout) rootView, cantSelect, ivPhoto,
          ivVideo, layoutBottom, selectedMask, selectorView, tvSelect, tvVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
