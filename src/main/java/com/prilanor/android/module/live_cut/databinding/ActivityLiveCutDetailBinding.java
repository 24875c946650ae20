/*
 * Turns the activity_live_cut_detail layout into a holder of typed view references. Either inflate
 * method builds the view tree, adds the root to a parent if asked, and passes the root to bind.
 * bind looks up the app bar, title bar and pager by id and stores them with the root in final
 * fields. Callers read those fields and host getRoot(). If an id is missing, bind throws a
 * NullPointerException that names it, so a layout that drops one of these ids fails at bind time
 * instead of on first use.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.detail.widget.LiveCutDetailAppBar;
import com.prilanor.android.module.live_cut.detail.widget.LiveCutDetailTitleBar;

public final class ActivityLiveCutDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LiveCutDetailAppBar appBarLayout;

  @NonNull
  public final LiveCutDetailTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityLiveCutDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LiveCutDetailAppBar appBarLayout, @NonNull LiveCutDetailTitleBar titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container; the caller must add it
    // somewhere or use it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; attaching happens in the next step so
    // the returned root is always the layout's own top view. If attachToParent is true with a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_live_cut_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCutDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and the first null breaks out with id still holding that view's
    // id. For example, if titleBar is absent, id equals R.id.titleBar and viewPager is never
    // searched.
    missingId: {
      id = R.id.appBarLayout;
      LiveCutDetailAppBar appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LiveCutDetailTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLiveCutDetailBinding((CoordinatorLayout) rootView, appBarLayout, titleBar,
          viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
