/*
 * Wraps the item_graphic_vip_goods view tree with typed references to a BLView, five text views
 * and the root ConstraintLayout. The root appears twice: as the private root and as the public
 * layoutItem. Inflating passes the new root to bind, which looks up each child by id in a fixed
 * order. It returns the holder only when all six children exist; otherwise it throws, naming the
 * first missing id.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemGraphicVipGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView ivBack;

  /**
   * Same object as rootView, so callers can reach the root through this field as well as through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final BLTextView tvBottom;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final BLTextView tvLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemGraphicVipGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull BLView ivBack,
      @NonNull ConstraintLayout layoutItem, @NonNull BLTextView tvBottom, @NonNull TextView tvIntro,
      @NonNull BLTextView tvLabel, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutItem = layoutItem;
    this.tvBottom = tvBottom;
    this.tvIntro = tvIntro;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphicVipGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphicVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the root itself when asked; this needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_graphic_vip_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraphicVipGoodsBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so a break from the block reports the first view missing in the
    // order ivBack, tvBottom, tvIntro, tvLabel, tvPrice, tvTitle.
    int id;
    missingId: {
      id = R.id.ivBack;
      BLView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root view itself serves as layoutItem.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      // The root cast above runs once ivBack is found, so a root of the wrong type throws
      // ClassCastException before tvBottom and the rest are checked. layoutItem is not looked up
      // because findChildViewById searches only below the root.
      id = R.id.tvBottom;
      BLTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      BLTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGraphicVipGoodsBinding((ConstraintLayout) rootView, ivBack, layoutItem,
          tvBottom, tvIntro, tvLabel, tvPrice, tvTitle);
    }
    // Turns the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
