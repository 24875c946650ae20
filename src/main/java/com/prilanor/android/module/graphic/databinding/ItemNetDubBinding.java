/*
 * Binds the item_net_dub layout, a ConstraintLayout root with a level icon, a BLImageView cover,
 * an AppCompatImageView state icon, a name text and a border view. inflate builds the tree and
 * passes it to bind, which checks the five children in declaration order and throws on the first
 * missing one.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class ItemNetDubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icLevel;

  @NonNull
  public final BLImageView ivCover;

  /**
   * Each declared type must match, or be a supertype of, the class used in the layout; a mismatch
   * surfaces as ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewBorder;

  private ItemNetDubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icLevel,
      @NonNull BLImageView ivCover, @NonNull AppCompatImageView ivState,
      @NonNull TextView tvName, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.icLevel = icLevel;
    this.ivCover = ivCover;
    this.ivState = ivState;
    this.tvName = tvName;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned root is the item itself; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_net_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetDubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icLevel;
      ImageView icLevel = ViewBindings.findChildViewById(rootView, id);
      if (icLevel == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      BLImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_state;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemNetDubBinding((ConstraintLayout) rootView, icLevel, ivCover, ivState, tvName,
          viewBorder);
    }
    // id is whatever the last assignment left. For example, it is R.id.tv_name if icLevel,
    // iv_cover and iv_state were found but tv_name was not; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
