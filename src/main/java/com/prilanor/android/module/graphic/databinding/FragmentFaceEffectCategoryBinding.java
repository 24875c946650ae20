/*
 * Gives typed access to the fragment_face_effect_category layout: a LinearLayout root holding a
 * CommonTabLayout and a ViewPager. inflate builds the tree and passes it to bind, which finds both
 * children. bind then builds the binding, or throws a NullPointerException naming the first child
 * it could not find.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;

public final class FragmentFaceEffectCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Called only from bind, after both children have been found.
   */
  private FragmentFaceEffectCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceEffectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceEffectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so the returned root is
    // always the layout's own root view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_face_effect_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceEffectCategoryBinding bind(@NonNull View rootView) {
    int id;
    // tabLayout is checked before viewPager, so when both are missing only tabLayout appears in
    // the error.
    missingId: {
      id = R.id.tabLayout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentFaceEffectCategoryBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // The ID still holds whichever lookup returned null, and its resource name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
