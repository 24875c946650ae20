/*
 * Holds typed references to the seven required children of the frag_dubbing layout under its
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind looks up
 * each child in order and constructs the binding only after every lookup succeeds. The first
 * missing child stops the search and is named in a NullPointerException.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.noober.background.view.BLTextView;

public final class FragDubbingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnNext;

  @NonNull
  public final AppCompatImageView btnPrev;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final CommonTabLayout tabStrip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; only bind calls it, after confirming all seven children exist.
   */
  private FragDubbingBinding(@NonNull ConstraintLayout rootView, @NonNull BLTextView btnNext,
      @NonNull AppCompatImageView btnPrev, @NonNull View divider,
      @NonNull AppCompatImageView ivConfirm, @NonNull CommonTabLayout tabStrip,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.divider = divider;
    this.ivConfirm = ivConfirm;
    this.tabStrip = tabStrip;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.frag_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDubbingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each search, so it always holds the id being looked up. If view_pager alone
    // is missing, the six earlier lookups pass, id ends as R.id.view_pager, and that name appears
    // in the exception.
    missingId: {
      id = R.id.btn_next;
      BLTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      AppCompatImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      CommonTabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragDubbingBinding((ConstraintLayout) rootView, btnNext, btnPrev, divider,
          ivConfirm, tabStrip, tvTitle, viewPager);
    }
    // Converts the failing numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
