/*
 * Wraps the settings layout in one object whose final fields point at its eight required children:
 * five item rows, a switch, a title bar and a BLTextView. Both inflate methods end in bind, which
 * walks the children in a fixed order and either builds the binding with all eight or throws,
 * naming the first absent one. getRoot returns the LinearLayout that heads the tree.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.widget.MainFunctionItemView;
import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.personal.R;
import com.noober.background.view.BLTextView;

/**
 * Only bind can create an instance, because the constructor is private.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainFunctionItemView itemAbout;

  @NonNull
  public final MainFunctionItemView itemAccountBind;

  @NonNull
  public final MainFunctionItemView itemCleanCache;

  @NonNull
  public final MainFunctionItemView itemInviteCode;

  @NonNull
  public final MainFunctionItemView itemModifyInfo;

  @NonNull
  public final SwitchCompat swPush;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final BLTextView tvLogout;

  /**
   * Stores views that bind has already checked; bind passes none that are null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull MainFunctionItemView itemAbout, @NonNull MainFunctionItemView itemAccountBind,
      @NonNull MainFunctionItemView itemCleanCache, @NonNull MainFunctionItemView itemInviteCode,
      @NonNull MainFunctionItemView itemModifyInfo, @NonNull SwitchCompat swPush,
      @NonNull ActionTitleBar titleBar, @NonNull BLTextView tvLogout) {
    this.rootView = rootView;
    this.itemAbout = itemAbout;
    this.itemAccountBind = itemAccountBind;
    this.itemCleanCache = itemCleanCache;
    this.itemInviteCode = itemInviteCode;
    this.itemModifyInfo = itemModifyInfo;
    this.swPush = swPush;
    this.titleBar = titleBar;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when no parent exists yet; without a parent the inflater cannot build layout
    // params for the root, so layout attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to derive layout params, and attaching is done
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the error path; id is assigned before each
    // search, so it names the child that was not found.
    missingId: {
      id = R.id.item_about;
      // findChildViewById returns a generic type, so a child of a different class under this id
      // fails with ClassCastException at this assignment rather than returning null.
      MainFunctionItemView itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_account_bind;
      MainFunctionItemView itemAccountBind = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountBind == null) {
        break missingId;
      }

      id = R.id.item_clean_cache;
      MainFunctionItemView itemCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (itemCleanCache == null) {
        break missingId;
      }

      id = R.id.item_invite_code;
      MainFunctionItemView itemInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (itemInviteCode == null) {
        break missingId;
      }

      id = R.id.item_modify_info;
      MainFunctionItemView itemModifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemModifyInfo == null) {
        break missingId;
      }

      id = R.id.swPush;
      SwitchCompat swPush = ViewBindings.findChildViewById(rootView, id);
      if (swPush == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      BLTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, itemAbout, itemAccountBind,
          itemCleanCache, itemInviteCode, itemModifyInfo, swPush, titleBar, tvLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
