/*
 * Binds the frag_live_cut_all_videos layout, a ConstraintLayout root with ten required children.
 * Among them are two AppCompatImageViews, a ViewPager, a CommonTabLayout, a RecyclerViewWrapper, a
 * FrameLayout and a nested ConstraintLayout. The inflate overloads produce the tree and pass it to
 * bind. bind looks up each child in turn and either constructs the binding with all ten views or
 * throws, naming the first id it could not find.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragLiveCutAllVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView btnFilter;

  @NonNull
  public final FrameLayout containerFilter;

  @NonNull
  public final ConstraintLayout layFilter;

  @NonNull
  public final View line;

  @NonNull
  public final View maskTransparent;

  @NonNull
  public final RecyclerViewWrapper rvLabels;

  @NonNull
  public final CommonTabLayout tabCommon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpVideos;

  private FragLiveCutAllVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView btnFilter,
      @NonNull FrameLayout containerFilter, @NonNull ConstraintLayout layFilter,
      @NonNull View line, @NonNull View maskTransparent, @NonNull RecyclerViewWrapper rvLabels,
      @NonNull CommonTabLayout tabCommon, @NonNull TextView tvTitle, @NonNull ViewPager vpVideos) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFilter = btnFilter;
    this.containerFilter = containerFilter;
    this.layFilter = layFilter;
    this.line = line;
    this.maskTransparent = maskTransparent;
    this.rvLabels = rvLabels;
    this.tabCommon = tabCommon;
    this.tvTitle = tvTitle;
    this.vpVideos = vpVideos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutAllVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent with no attach, so the root is returned detached and has no
    // layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutAllVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only contributes layout params. Attaching is a
    // separate step below, and attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.frag_live_cut_all_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLiveCutAllVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      AppCompatImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      // The ids mix camelCase, such as btnClose, with snake_case, such as container_filter, while
      // the fields are all camelCase. Each R.id constant must match the layout's id exactly, not
      // the field name.
      id = R.id.container_filter;
      FrameLayout containerFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerFilter == null) {
        break missingId;
      }

      id = R.id.lay_filter;
      ConstraintLayout layFilter = ViewBindings.findChildViewById(rootView, id);
      if (layFilter == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mask_transparent;
      View maskTransparent = ViewBindings.findChildViewById(rootView, id);
      if (maskTransparent == null) {
        break missingId;
      }

      id = R.id.rv_labels;
      RecyclerViewWrapper rvLabels = ViewBindings.findChildViewById(rootView, id);
      if (rvLabels == null) {
        break missingId;
      }

      id = R.id.tab_common;
      CommonTabLayout tabCommon = ViewBindings.findChildViewById(rootView, id);
      if (tabCommon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_videos;
      // The generic lookup is cast to ViewPager on assignment, so a view with this id of another
      // class throws ClassCastException rather than the missing-view error.
      ViewPager vpVideos = ViewBindings.findChildViewById(rootView, id);
      if (vpVideos == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all ten children resolve, so a
      // differently rooted layout passes the lookups and fails here.
      return new FragLiveCutAllVideosBinding((ConstraintLayout) rootView, btnClose, btnFilter,
          containerFilter, layFilter, line, maskTransparent, rvLabels, tabCommon, tvTitle, vpVideos);
    }
    // Gives the full package:id/name of the failing lookup. For example, when only rv_labels is
    // absent, the message ends in id/rv_labels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
