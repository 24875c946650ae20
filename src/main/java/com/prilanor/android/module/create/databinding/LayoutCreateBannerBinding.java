/*
 * Binds the layout_create_banner content, a CreateBannerIndicator and a ViewPager2, which is
 * inflated straight into a caller-supplied parent; the parent itself becomes the binding's root.
 * This class offers only the two-argument inflate, so here the layout cannot be inflated detached.
 */
package com.prilanor.android.module.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.module.create.R;
import com.prilanor.android.module.create.widget.CreateBannerIndicator;

public final class LayoutCreateBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CreateBannerIndicator indicator;

  @NonNull
  public final ViewPager2 viewpager;

  private LayoutCreateBannerBinding(@NonNull View rootView,
      @NonNull CreateBannerIndicator indicator, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check enforces the NonNull contract at run time, since inflating into a null parent
    // would leave no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater.inflate attaches the inflated views to parent, so bind
    // then searches parent for indicator and viewpager.
    inflater.inflate(R.layout.layout_create_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCreateBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.indicator;
      CreateBannerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, because the root is whatever parent was given.
      return new LayoutCreateBannerBinding(rootView, indicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
