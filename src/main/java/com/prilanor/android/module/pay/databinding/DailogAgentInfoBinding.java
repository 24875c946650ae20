/*
 * Binds the dailog_agent_info layout's root FrameLayout and its eight child views to typed fields.
 * inflate builds the view tree and passes its root to bind. bind looks up each required child by
 * id in a fixed order, throws naming the first one absent, or otherwise hands them all to the
 * private constructor, which only stores them.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.noober.background.view.BLTextView;

public final class DailogAgentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCopyChat;

  @NonNull
  public final ImageView ivCopyPhone;

  @NonNull
  public final TextView tvChat;

  /**
   * Typed as BLTextView, unlike the plain TextView fields, and bound from the underscored id
   * tv_confirm.
   */
  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  private DailogAgentInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCopyChat, @NonNull ImageView ivCopyPhone, @NonNull TextView tvChat,
      @NonNull BLTextView tvConfirm, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCopyChat = ivCopyChat;
    this.ivCopyPhone = ivCopyPhone;
    this.tvChat = tvChat;
    this.tvConfirm = tvConfirm;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogAgentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogAgentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching is done separately, so bind receives the
    // inflated root rather than the parent that inflate would return if it attached.
    View root = inflater.inflate(R.layout.dailog_agent_info, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogAgentInfoBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // A failed lookup breaks out to the throw below, with id still set to the view just searched,
    // so only the first missing view in this order is reported.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCopyChat;
      ImageView ivCopyChat = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyChat == null) {
        break missingId;
      }

      id = R.id.ivCopyPhone;
      ImageView ivCopyPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPhone == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new DailogAgentInfoBinding((FrameLayout) rootView, ivAvatar, ivCopyChat, ivCopyPhone,
          tvChat, tvConfirm, tvName, tvPhone, tvTitle);
    }
    // Names the missing view by its full resource name, ending in id/tvPhone when that view is
    // absent, for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
