/*
 * Binds the activity_live_detail layout, whose FrameLayout root holds an app bar, a title bar, a
 * CardView and a ViewPager2. Inflating ends in bind, which looks up the four children in a fixed
 * order. It builds the instance only when all four are present and otherwise throws with the name
 * of the first missing id.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.detail.LiveDetailAppBarLayout;
import com.prilanor.android.module.live_cut.detail.LiveDetailTitleBarLayout;

public final class ActivityLiveDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LiveDetailAppBarLayout appBarLayout;

  @NonNull
  public final CardView btnLiveSection;

  @NonNull
  public final LiveDetailTitleBarLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityLiveDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LiveDetailAppBarLayout appBarLayout, @NonNull CardView btnLiveSection,
      @NonNull LiveDetailTitleBarLayout titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnLiveSection = btnLiveSection;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root and not the parent;
    // with attachToParent true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view not found; for
    // example, titleBar is reported when appBarLayout and btnLiveSection exist but titleBar does
    // not.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      LiveDetailAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnLiveSection;
      CardView btnLiveSection = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveSection == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LiveDetailTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails the cast with ClassCastException,
      // even after all lookups have passed.
      return new ActivityLiveDetailBinding((FrameLayout) rootView, appBarLayout, btnLiveSection,
          titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
