/*
 * Maps the frag_video_speed layout onto typed fields. Either inflate overload builds the view tree
 * and passes its root to bind. bind finds five required children by id and stores them with the
 * root in final fields. A missing child stops construction with an exception naming that id, so an
 * instance exists only when every field is set.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.widget.SectionSeekBar;

public final class FragVideoSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final SectionSeekBar sectionSeekbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, once all five lookups are non-null.
   */
  private FragVideoSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivConfirm, @NonNull LinearLayout llTips,
      @NonNull SectionSeekBar sectionSeekbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivConfirm = ivConfirm;
    this.llTips = llTips;
    this.sectionSeekbar = sectionSeekbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only supplies layout params, while the manual addView keeps the returned
    // root as the layout itself and not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_video_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVideoSpeedBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return and lands on the throw. For example, if ll_tips is absent, id is
    // R.id.ll_tips, and the divider and confirm views already found are discarded.
    missingId: {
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

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.section_seekbar;
      SectionSeekBar sectionSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new FragVideoSpeedBinding((ConstraintLayout) rootView, divider, ivConfirm, llTips,
          sectionSeekbar, tvTitle);
    }
    // Converts the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
