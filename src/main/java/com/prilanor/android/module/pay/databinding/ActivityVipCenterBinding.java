/*
 * Binds the activity_vip_center layout, whose root is a NestedScrollView, to typed fields for its
 * children, including a nested LayoutBottomPayHelpBinding for the help section. bind checks the
 * children by id in a fixed order and throws a NullPointerException naming the first missing id.
 * The help section is found as a plain view and passed to LayoutBottomPayHelpBinding.bind before
 * the later lookups run. scrollView is never looked up; it is the root itself, so the field and
 * getRoot() return the same object. Both inflate overloads end in bind, and the private
 * constructor only stores what bind resolved.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.noober.background.view.BLTextView;

public final class ActivityVipCenterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivUpgradeHelp;

  @NonNull
  public final ImageView ivVipLabel;

  /**
   * Holds a binding object, not a view; the help section's own views are reached through this
   * object's members.
   */
  @NonNull
  public final LayoutBottomPayHelpBinding layoutHelp;

  @NonNull
  public final RecyclerViewWrapper rvPrivilege;

  @NonNull
  public final RecyclerViewWrapper rvProgress;

  @NonNull
  public final RecyclerViewWrapper rvVip;

  /**
   * The same object as rootView, because bind fills it from the root instead of from an id lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final BLTextView tvPay;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once every lookup is non-null and the nested help binding has been
   * built.
   */
  private ActivityVipCenterBinding(@NonNull NestedScrollView rootView, @NonNull View bgView,
      @NonNull ImageView ivAvatar, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivUpgradeHelp, @NonNull ImageView ivVipLabel,
      @NonNull LayoutBottomPayHelpBinding layoutHelp, @NonNull RecyclerViewWrapper rvPrivilege,
      @NonNull RecyclerViewWrapper rvProgress, @NonNull RecyclerViewWrapper rvVip,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvExpiration, @NonNull TextView tvIntro, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull BLTextView tvPay, @NonNull TextView tvPrivilege,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivUpgradeHelp = ivUpgradeHelp;
    this.ivVipLabel = ivVipLabel;
    this.layoutHelp = layoutHelp;
    this.rvPrivilege = rvPrivilege;
    this.rvProgress = rvProgress;
    this.rvVip = rvVip;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvExpiration = tvExpiration;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPay = tvPay;
    this.tvPrivilege = tvPrivilege;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root is returned; a supplied parent only contributes
    // layout params to that root.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bgView;
      // bgView is typed as plain View, so any view class with this id passes the check.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivUpgradeHelp;
      ImageView ivUpgradeHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeHelp == null) {
        break missingId;
      }

      id = R.id.ivVipLabel;
      ImageView ivVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLabel == null) {
        break missingId;
      }

      id = R.id.layoutHelp;
      // Looked up as a plain View, so this null check covers only the help section's root; its
      // inner views are resolved by the nested bind on the next line.
      View layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }
      // Called before rvPrivilege and the rest are checked, so anything this nested bind throws
      // comes out ahead of this layout's own missing-id errors.
      LayoutBottomPayHelpBinding binding_layoutHelp = LayoutBottomPayHelpBinding.bind(layoutHelp);

      id = R.id.rvPrivilege;
      RecyclerViewWrapper rvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivilege == null) {
        break missingId;
      }

      id = R.id.rvProgress;
      RecyclerViewWrapper rvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.rvVip;
      RecyclerViewWrapper rvVip = ViewBindings.findChildViewById(rootView, id);
      if (rvVip == null) {
        break missingId;
      }

      // No id and no null check here: the root is the scroll view. If the layout root is another
      // type, this cast throws ClassCastException before titleBar and the later ids are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvExpiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvPay;
      BLTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPrivilege;
      TextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both casts yield the same
      // NestedScrollView that scrollView already holds.
      return new ActivityVipCenterBinding((NestedScrollView) rootView, bgView, ivAvatar, ivBack,
          ivUpgradeHelp, ivVipLabel, binding_layoutHelp, rvPrivilege, rvProgress, rvVip, scrollView,
          titleBar, tvExpiration, tvIntro, tvName, tvNum, tvPay, tvPrivilege, tvTitle);
    }
    // Example: if tvNum and tvPay are both missing, id still holds tvNum's value when the block is
    // left, so only tvNum is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
