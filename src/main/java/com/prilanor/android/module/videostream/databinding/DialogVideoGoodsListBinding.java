/*
 * Binds the dialog_video_goods_list layout, whose root is a SuperConstraintLayout, to an
 * ImageView, a RecyclerView and a TextView. The layout ids mix styles: iv_close and tv_title use
 * underscores while rvGoods does not. The fields are camel case throughout, so renaming an id in
 * the layout means changing the matching R.id lookup in bind. inflate creates the tree and bind
 * checks every view before constructing, so the fields are never null.
 */
package com.prilanor.android.module.videostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.videostream.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class DialogVideoGoodsListBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvTitle;

  private DialogVideoGoodsListBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvGoods, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGoods = rvGoods;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the manual addView below does that only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoGoodsListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: iv_close first, then
      // rvGoods, then tv_title.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a SuperConstraintLayout root; any other root type throws
      // ClassCastException.
      return new DialogVideoGoodsListBinding((SuperConstraintLayout) rootView, ivClose, rvGoods,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id that broke out of the block, for example the tv_title resource when
    // only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
