/*
 * Keeps typed references to the thirteen named children of the activity_increases_package layout,
 * whose root is a ConstraintLayout. Inflation always ends in bind. bind fetches each child by id
 * in declaration order, stops at the first lookup that returns null, and otherwise hands every
 * view to the private constructor. A missing child becomes a NullPointerException carrying that
 * id's resource name, so a layout edit that drops or renames an id fails when binding, not later
 * at first use. The binding holds no state beyond these final references.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityIncreasesPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView bgDurationGroup;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvPackage;

  /**
   * Typed only as View, so any view class placed under the status id satisfies the lookup in bind.
   */
  @NonNull
  public final View status;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvCategoryTitle;

  /**
   * The lookup for this field succeeds only if the view under tvConfirm is actually a BLTextView;
   * a plain TextView there would fail the cast, not the missing-id check.
   */
  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvPackageTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set exactly
   * once and never holds null.
   */
  private ActivityIncreasesPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLView bgDurationGroup, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivNext, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvPackage, @NonNull View status, @NonNull TextView tvAbout,
      @NonNull TextView tvCategoryTitle, @NonNull BLTextView tvConfirm,
      @NonNull TextView tvDuration, @NonNull TextView tvMenu, @NonNull TextView tvPackageTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgDurationGroup = bgDurationGroup;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.rvCategory = rvCategory;
    this.rvPackage = rvPackage;
    this.status = status;
    this.tvAbout = tvAbout;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvConfirm = tvConfirm;
    this.tvDuration = tvDuration;
    this.tvMenu = tvMenu;
    this.tvPackageTitle = tvPackageTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncreasesPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncreasesPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the layout root; a non-null
    // parent still lends its layout params to that root.
    View root = inflater.inflate(R.layout.activity_increases_package, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncreasesPackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bgDurationGroup;
      // findChildViewById returns a generic type, so the assignment inserts a cast: a view of the
      // wrong class under this id throws ClassCastException here instead of taking the missing-id
      // branch. The same holds for every lookup below.
      BLView bgDurationGroup = ViewBindings.findChildViewById(rootView, id);
      if (bgDurationGroup == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // rvCategory and rvPackage are looked up separately, so each needs its own id in the layout;
      // one id cannot satisfy both fields.
      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvPackage;
      RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      id = R.id.status;
      // Checked in sixth place, after the two RecyclerViews, so a layout missing both rvPackage
      // and status reports rvPackage.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvPackageTitle;
      TextView tvPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException only after all thirteen lookups have passed.
      return new ActivityIncreasesPackageBinding((ConstraintLayout) rootView, bgDurationGroup,
          ivClose, ivNext, rvCategory, rvPackage, status, tvAbout, tvCategoryTitle, tvConfirm,
          tvDuration, tvMenu, tvPackageTitle, tvTitle);
    }
    // getResourceName gives the id in package:type/entry form, so the message reads, for example,
    // "Missing required view with ID: " followed by that full name for tvMenu when tvMenu was the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
