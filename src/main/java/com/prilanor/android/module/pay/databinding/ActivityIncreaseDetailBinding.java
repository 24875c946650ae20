/*
 * Holds typed references to the children of the activity_increase_detail layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * pager, status, tabs and titleBar by id, in that order, and builds the instance only when all
 * four are found; otherwise it throws, naming the first id that was not found.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.common.widget.StateView;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;

public final class ActivityIncreaseDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final StateView status;

  @NonNull
  public final CommonTabLayout tabs;

  @NonNull
  public final ActionTitleBar titleBar;

  /**
   * Private, so instances come only from bind, which has already rejected any null child before
   * calling this.
   */
  private ActivityIncreaseDetailBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager,
      @NonNull StateView status, @NonNull CommonTabLayout tabs, @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.pager = pager;
    this.status = status;
    this.tabs = tabs;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncreaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncreaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the returned view is the layout root rather than the
    // parent; a given parent only supplies the root's layout params. Passing true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_increase_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncreaseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.status;
      StateView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tabs;
      CommonTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new ActivityIncreaseDetailBinding((FrameLayout) rootView, pager, status, tabs,
          titleBar);
    }
    // Example: if status and tabs are both absent, the check on status breaks first, so the
    // message names status and never reaches tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
