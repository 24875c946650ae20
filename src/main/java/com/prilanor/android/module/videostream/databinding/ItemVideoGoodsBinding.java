/*
 * Binds the item_video_goods layout, whose root is a SuperConstraintLayout, to typed fields for a
 * logo image and three text views. inflate inflates detached, optionally adds the root to the
 * parent, and then calls bind. bind looks up the four children in order and throws on the first
 * one that is absent.
 */
package com.prilanor.android.module.videostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.videostream.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

public final class ItemVideoGoodsBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final BLTextView tvCopy;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoGoodsBinding(@NonNull SuperConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull BLTextView tvCopy, @NonNull TextView tvLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvCopy = tvCopy;
    this.tvLink = tvLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false here keeps the parent's layout params, and attaching is done by hand. A true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_video_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoGoodsBinding bind(@NonNull View rootView) {
    int id;
    // A miss jumps past the return with id still set to the missing view's id. For example, a
    // layout without tvLink stops at the third lookup.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      BLTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting fails if the layout root is not a SuperConstraintLayout.
      return new ItemVideoGoodsBinding((SuperConstraintLayout) rootView, ivLogo, tvCopy, tvLink,
          tvTitle);
    }
    // getResourceName turns the leftover id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
