/*
 * Binds the video-account layout, exposing its refreshable list, title bar and theme button as
 * final fields. The inflate methods create the views and delegate to bind, which checks the three
 * children in order and throws on the first missing one. getRoot returns the ConstraintLayout at
 * the top.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.module.personal.R;

/**
 * Created only by bind via the private constructor, so every field is set exactly once.
 */
public final class ActivityVideoAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DragRefreshRecyclerView rvAccount;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final AppThemeButton tvAuth;

  private ActivityVideoAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragRefreshRecyclerView rvAccount, @NonNull ActionTitleBar titleBar,
      @NonNull AppThemeButton tvAuth) {
    this.rootView = rootView;
    this.rvAccount = rvAccount;
    this.titleBar = titleBar;
    this.tvAuth = tvAuth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater only reads layout params from parent; adding to
    // parent happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAccountBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early lands on the throw below; since id is reassigned before each
    // search, it then names the child that was absent, for example tv_auth when only that one is
    // missing.
    missingId: {
      id = R.id.rv_account;
      DragRefreshRecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      AppThemeButton tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      return new ActivityVideoAccountBinding((ConstraintLayout) rootView, rvAccount, titleBar,
          tvAuth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
