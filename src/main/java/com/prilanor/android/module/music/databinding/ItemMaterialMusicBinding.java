/*
 * Binds the item_material_music layout: a ConstraintLayout root with three ImageViews, a
 * SuperFrameLayout, three TextViews and a BLTextView. inflate creates and optionally attaches the
 * tree, and bind looks up all eight children by id in a fixed order before passing them to the
 * private constructor. Lookup stops at the first absent child and bind throws, so a returned
 * binding always has every field set. Since each field is final, the binding stays tied to the one
 * view tree it was built from.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.music.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.noober.background.view.BLTextView;

public final class ItemMaterialMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final SuperFrameLayout sflCover;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExtract;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BLTextView tvUse;

  private ItemMaterialMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPlayState,
      @NonNull SuperFrameLayout sflCover, @NonNull TextView tvDuration, @NonNull TextView tvExtract,
      @NonNull TextView tvName, @NonNull BLTextView tvUse) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.ivPlayState = ivPlayState;
    this.sflCover = sflCover;
    this.tvDuration = tvDuration;
    this.tvExtract = tvExtract;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The later addView attaches the root and
    // throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_material_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialMusicBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the eight lookups, so a break leaves it on the child that
    // was not found.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPlayState;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.sflCover;
      SuperFrameLayout sflCover = ViewBindings.findChildViewById(rootView, id);
      if (sflCover == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvExtract;
      TextView tvExtract = ViewBindings.findChildViewById(rootView, id);
      if (tvExtract == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUse;
      // This lookup expects a BLTextView; a view of another type with this id passes the null
      // check but fails the cast on assignment.
      BLTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; other root types throw ClassCastException.
      return new ItemMaterialMusicBinding((ConstraintLayout) rootView, ivCover, ivDelete,
          ivPlayState, sflCover, tvDuration, tvExtract, tvName, tvUse);
    }
    // For example, if the first four children are found but tvDuration is missing, id is
    // R.id.tvDuration, the remaining three lookups are skipped and the message names the resource
    // of tvDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
