/*
 * Gives typed access to the item_document_list layout. Its ConstraintLayout root holds a cover
 * image inside a SuperFrameLayout container, a more icon and four text views. Inflating creates
 * the tree and passes its root to bind, which resolves all seven children by id, in the order the
 * fields are declared, before building the instance. If a layout edit removes one of these ids,
 * bind throws at runtime instead of returning a partly filled binding.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemDocumentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final SuperFrameLayout ivCoverContainer;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvProduction;

  @NonNull
  public final TextView tvUpdateTime;

  private ItemDocumentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull SuperFrameLayout ivCoverContainer,
      @NonNull AppCompatImageView ivMore, @NonNull TextView tvDuration,
      @NonNull TextView tvFileSize, @NonNull TextView tvProduction,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCoverContainer = ivCoverContainer;
    this.ivMore = ivMore;
    this.tvDuration = tvDuration;
    this.tvFileSize = tvFileSize;
    this.tvProduction = tvProduction;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and the view is added separately below. That
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from iv_cover to tv_update_time. If, say, both tv_duration and tv_file_size are
    // absent, the message names tv_duration because its check breaks out first.
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_container;
      SuperFrameLayout ivCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverContainer == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_production;
      TextView tvProduction = ViewBindings.findChildViewById(rootView, id);
      if (tvProduction == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException even when all ids are present.
      return new ItemDocumentListBinding((ConstraintLayout) rootView, ivCover, ivCoverContainer,
          ivMore, tvDuration, tvFileSize, tvProduction, tvUpdateTime);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
