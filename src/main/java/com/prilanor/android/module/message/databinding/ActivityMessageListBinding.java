/*
 * Binds the activity_message_list layout, rooted at a ConstraintLayout, to typed fields for six
 * child views, including the nested toolBar layout and two RecyclerViews. inflate creates the tree
 * and passes it to bind, which finds each view by id in declared order. bind returns a binding
 * only when all six views exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.message.R;

public final class ActivityMessageListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final ActionTitleBar titleBar;

  /**
   * A second ConstraintLayout found below the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView tvTip;

  private ActivityMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSetting, @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvMessage,
      @NonNull ActionTitleBar titleBar, @NonNull ConstraintLayout toolBar,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.rvMenu = rvMenu;
    this.rvMessage = rvMessage;
    this.titleBar = titleBar;
    this.toolBar = toolBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Control leaves this labelled block by break only when a lookup returns null, so the lines
    // after it run only for a missing view.
    missingId: {
      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rvMessage;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even after all
      // six lookups succeed.
      return new ActivityMessageListBinding((ConstraintLayout) rootView, ivSetting, rvMenu,
          rvMessage, titleBar, toolBar, tvTip);
    }
    // If, say, ivSetting through rvMessage are found but titleBar is not, id still holds
    // R.id.titleBar and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
