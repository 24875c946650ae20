/*
 * Binds the eight views of the item_conversation layout to public final fields under a
 * ConstraintLayout root; besides image and text views, these include a SuperFrameLayout, a
 * FrameLayout and a Space. Instances come only from bind, either called directly on a root
 * inflated elsewhere or reached through the inflate overloads. bind looks up each id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.message.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flUnreadCount;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivNotDisturb;

  @NonNull
  public final SuperFrameLayout sflAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpdatedTime;

  @NonNull
  public final Space unreadCountMargin;

  /**
   * Takes the views already resolved by bind and stores them. Keep the parameter order in step
   * with the call in bind: several parameters share a type, so a swap would still compile.
   */
  private ItemConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flUnreadCount, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivNotDisturb, @NonNull SuperFrameLayout sflAvatar,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvUpdatedTime,
      @NonNull Space unreadCountMargin) {
    this.rootView = rootView;
    this.flUnreadCount = flUnreadCount;
    this.ivAvatar = ivAvatar;
    this.ivNotDisturb = ivNotDisturb;
    this.sflAvatar = sflAvatar;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvUpdatedTime = tvUpdatedTime;
    this.unreadCountMargin = unreadCountMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params built by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is told never to attach, and parent is used only to build the root's layout
    // params. The optional addView after it requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Setting id before each lookup lets a break carry the failing id out of the block. The order
    // decides the report, so a row lacking both ivAvatar and tvName is reported as missing
    // ivAvatar.
    missingId: {
      id = R.id.flUnreadCount;
      FrameLayout flUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (flUnreadCount == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivNotDisturb;
      ImageView ivNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (ivNotDisturb == null) {
        break missingId;
      }

      id = R.id.sflAvatar;
      SuperFrameLayout sflAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sflAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpdatedTime;
      TextView tvUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedTime == null) {
        break missingId;
      }

      id = R.id.unreadCountMargin;
      Space unreadCountMargin = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountMargin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemConversationBinding((ConstraintLayout) rootView, flUnreadCount, ivAvatar,
          ivNotDisturb, sflAvatar, tvContent, tvName, tvUpdatedTime, unreadCountMargin);
    }
    // The resource name, not the raw integer, goes into the message, so the missing view can be
    // read off the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
