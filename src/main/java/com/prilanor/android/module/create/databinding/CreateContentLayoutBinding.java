/*
 * Binds the create_content_layout layout to typed fields over a CoordinatorLayout root: a
 * FixAppBarLayout, a CreateBanner, a RecyclerView, a CommonTabLayout and a ViewPager2. inflate
 * creates the view tree and hands it to bind, which looks up each required child in a fixed order
 * and fails on the first one absent. Once built, a binding does not change, and getRoot returns
 * the root passed to bind.
 */
package com.prilanor.android.module.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.module.create.R;
import com.prilanor.android.module.create.widget.CreateBanner;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.google.android.material.appbar.FixAppBarLayout;

public final class CreateContentLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FixAppBarLayout appBarLayout;

  @NonNull
  public final CreateBanner createBanner;

  @NonNull
  public final RecyclerView rvModule;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpCategory;

  private CreateContentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FixAppBarLayout appBarLayout, @NonNull CreateBanner createBanner,
      @NonNull RecyclerView rvModule, @NonNull CommonTabLayout tabLayout,
      @NonNull ViewPager2 vpCategory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.createBanner = createBanner;
    this.rvModule = rvModule;
    this.tabLayout = tabLayout;
    this.vpCategory = vpCategory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent still supplies layout params; the view is added
    // by hand afterwards, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.create_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateContentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so after a break the id names the first missing view. For
    // example, a layout with no tabLayout passes appBarLayout, createBanner and rvModule, then
    // breaks with id set to R.id.tabLayout.
    missingId: {
      id = R.id.appBarLayout;
      FixAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.createBanner;
      CreateBanner createBanner = ViewBindings.findChildViewById(rootView, id);
      if (createBanner == null) {
        break missingId;
      }

      id = R.id.rvModule;
      RecyclerView rvModule = ViewBindings.findChildViewById(rootView, id);
      if (rvModule == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpCategory;
      ViewPager2 vpCategory = ViewBindings.findChildViewById(rootView, id);
      if (vpCategory == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new CreateContentLayoutBinding((CoordinatorLayout) rootView, appBarLayout, createBanner,
          rvModule, tabLayout, vpCategory);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
