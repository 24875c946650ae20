/*
 * Binds the activity_vip_center_up layout to typed fields, so callers can reach its 45 child views
 * and its root without repeated lookups. The two inflate methods build the view tree and pass its
 * root to bind. bind finds each required child by id, in a fixed order, and stops at the first one
 * that is absent by throwing an exception that names it. When every view is found, bind hands them
 * all to the private constructor, which only stores the references, so each field points at the
 * very view object inside the inflated tree.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.common.widget.StateView;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityVipCenterUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view id it references, so
   * this and the other Group fields each show or hide a set of views in one call.
   */
  @NonNull
  public final Group aiGroup;

  @NonNull
  public final ConstraintLayout balanceContainer;

  @NonNull
  public final Group basicVipGroup;

  @NonNull
  public final BLView bgMan;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Group goodsGroup;

  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Typed as plain View, so without a cast only View methods are available through this field,
   * whatever class the layout declares for it; guidelineRightOffset is the same.
   */
  @NonNull
  public final View guidelineLeftOffset;

  @NonNull
  public final View guidelineRightOffset;

  @NonNull
  public final View headerBack;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMan;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ImageView ivUseInfo;

  @NonNull
  public final ImageView ivUseInfoOnce;

  @NonNull
  public final ImageView ivVipLabel;

  @NonNull
  public final SimpleShadow layoutConsult;

  @NonNull
  public final View line;

  @NonNull
  public final View linear;

  @NonNull
  public final Group proVipGroup;

  @NonNull
  public final Group radioGroup;

  @NonNull
  public final RecyclerViewWrapper rvGoods;

  @NonNull
  public final RecyclerViewWrapper rvPower;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvAddPackage;

  @NonNull
  public final BLTextView tvBasicVip;

  @NonNull
  public final BLView tvBasicVipBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPowerDetail;

  @NonNull
  public final TextView tvPreOpen;

  @NonNull
  public final TextView tvPreTotal;

  @NonNull
  public final BLTextView tvProfessionalVip;

  @NonNull
  public final BLView tvProfessionalVipBack;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final BLTextView tvSubBasicVip;

  @NonNull
  public final BLTextView tvSubProfessionalVip;

  @NonNull
  public final TextView tvToast;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling here. Each argument is stored as given in the field of the same name,
   * with no copying or further checks.
   */
  private ActivityVipCenterUpBinding(@NonNull FrameLayout rootView, @NonNull Group aiGroup,
      @NonNull ConstraintLayout balanceContainer, @NonNull Group basicVipGroup,
      @NonNull BLView bgMan, @NonNull ConstraintLayout container, @NonNull Group goodsGroup,
      @NonNull Guideline guidelineCenter, @NonNull View guidelineLeftOffset,
      @NonNull View guidelineRightOffset, @NonNull View headerBack, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMan, @NonNull ImageView ivTips, @NonNull ImageView ivUseInfo,
      @NonNull ImageView ivUseInfoOnce, @NonNull ImageView ivVipLabel,
      @NonNull SimpleShadow layoutConsult, @NonNull View line, @NonNull View linear,
      @NonNull Group proVipGroup, @NonNull Group radioGroup, @NonNull RecyclerViewWrapper rvGoods,
      @NonNull RecyclerViewWrapper rvPower, @NonNull StateView stateView,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvAddPackage,
      @NonNull BLTextView tvBasicVip, @NonNull BLView tvBasicVipBack, @NonNull TextView tvConfirm,
      @NonNull TextView tvExpiration, @NonNull TextView tvMan, @NonNull TextView tvName,
      @NonNull TextView tvOpen, @NonNull TextView tvPower, @NonNull TextView tvPowerDetail,
      @NonNull TextView tvPreOpen, @NonNull TextView tvPreTotal,
      @NonNull BLTextView tvProfessionalVip, @NonNull BLView tvProfessionalVipBack,
      @NonNull TextView tvProject, @NonNull BLTextView tvSubBasicVip,
      @NonNull BLTextView tvSubProfessionalVip, @NonNull TextView tvToast, @NonNull TextView tvTotal,
      @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.aiGroup = aiGroup;
    this.balanceContainer = balanceContainer;
    this.basicVipGroup = basicVipGroup;
    this.bgMan = bgMan;
    this.container = container;
    this.goodsGroup = goodsGroup;
    this.guidelineCenter = guidelineCenter;
    this.guidelineLeftOffset = guidelineLeftOffset;
    this.guidelineRightOffset = guidelineRightOffset;
    this.headerBack = headerBack;
    this.ivAvatar = ivAvatar;
    this.ivMan = ivMan;
    this.ivTips = ivTips;
    this.ivUseInfo = ivUseInfo;
    this.ivUseInfoOnce = ivUseInfoOnce;
    this.ivVipLabel = ivVipLabel;
    this.layoutConsult = layoutConsult;
    this.line = line;
    this.linear = linear;
    this.proVipGroup = proVipGroup;
    this.radioGroup = radioGroup;
    this.rvGoods = rvGoods;
    this.rvPower = rvPower;
    this.stateView = stateView;
    this.titleBar = titleBar;
    this.tvAddPackage = tvAddPackage;
    this.tvBasicVip = tvBasicVip;
    this.tvBasicVipBack = tvBasicVipBack;
    this.tvConfirm = tvConfirm;
    this.tvExpiration = tvExpiration;
    this.tvMan = tvMan;
    this.tvName = tvName;
    this.tvOpen = tvOpen;
    this.tvPower = tvPower;
    this.tvPowerDetail = tvPowerDetail;
    this.tvPreOpen = tvPreOpen;
    this.tvPreTotal = tvPreTotal;
    this.tvProfessionalVip = tvProfessionalVip;
    this.tvProfessionalVipBack = tvProfessionalVipBack;
    this.tvProject = tvProject;
    this.tvSubBasicVip = tvSubBasicVip;
    this.tvSubProfessionalVip = tvSubProfessionalVip;
    this.tvToast = tvToast;
    this.tvTotal = tvTotal;
    this.tvUserInfo = tvUserInfo;
  }

  /**
   * Returns the same FrameLayout object that bind received, never a wrapper or a new container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater does not turn the root
   * element's XML layout_ attributes into LayoutParams, so the caller attaches the root with its
   * own params or through setContentView.
   */
  @NonNull
  public static ActivityVipCenterUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build LayoutParams for the root from it;
    // attachToRoot stays false because inflate would otherwise return the parent, and bind needs
    // the inflated root itself.
    View root = inflater.inflate(R.layout.activity_vip_center_up, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers passing
    // true must supply a parent. The root is attached before bind runs, so if bind then throws,
    // the partly used root remains in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one produced by inflate here.
   * rootView must be a FrameLayout, or the cast in the return below throws ClassCastException
   * after all lookups have succeeded.
   */
  @NonNull
  public static ActivityVipCenterUpBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // A labeled block: each failed lookup breaks out to the code after the block, and id still
    // holds the id that was just searched, so the error names exactly that view. Leaving the block
    // normally cannot happen, because the last statement inside it returns.
    missingId: {
      // Lookups run in the same order as the constructor parameters, so when several views are
      // missing only the first in this order is reported; with both aiGroup and tvUserInfo absent,
      // the message names aiGroup only.
      id = R.id.aiGroup;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has this id. The result is cast to the declared type at this assignment, so a view of
      // another class under this id fails here with ClassCastException rather than a null.
      Group aiGroup = ViewBindings.findChildViewById(rootView, id);
      if (aiGroup == null) {
        break missingId;
      }

      id = R.id.balanceContainer;
      ConstraintLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.basicVipGroup;
      Group basicVipGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicVipGroup == null) {
        break missingId;
      }

      id = R.id.bgMan;
      BLView bgMan = ViewBindings.findChildViewById(rootView, id);
      if (bgMan == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.goodsGroup;
      Group goodsGroup = ViewBindings.findChildViewById(rootView, id);
      if (goodsGroup == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineLeftOffset;
      View guidelineLeftOffset = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftOffset == null) {
        break missingId;
      }

      id = R.id.guidelineRightOffset;
      View guidelineRightOffset = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightOffset == null) {
        break missingId;
      }

      id = R.id.headerBack;
      View headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMan;
      ImageView ivMan = ViewBindings.findChildViewById(rootView, id);
      if (ivMan == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ivUseInfo;
      ImageView ivUseInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivUseInfo == null) {
        break missingId;
      }

      id = R.id.ivUseInfoOnce;
      ImageView ivUseInfoOnce = ViewBindings.findChildViewById(rootView, id);
      if (ivUseInfoOnce == null) {
        break missingId;
      }

      id = R.id.ivVipLabel;
      ImageView ivVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLabel == null) {
        break missingId;
      }

      // The XML id is layout_consult while the field is layoutConsult; a rename in the layout must
      // use the underscore form in the R.id reference.
      id = R.id.layout_consult;
      SimpleShadow layoutConsult = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsult == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linear;
      View linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.proVipGroup;
      Group proVipGroup = ViewBindings.findChildViewById(rootView, id);
      if (proVipGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      Group radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerViewWrapper rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.rvPower;
      RecyclerViewWrapper rvPower = ViewBindings.findChildViewById(rootView, id);
      if (rvPower == null) {
        break missingId;
      }

      // Bound from the underscored id state_view, as the R.id reference shows, not from a
      // camel-case id.
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAddPackage;
      TextView tvAddPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPackage == null) {
        break missingId;
      }

      id = R.id.tvBasicVip;
      BLTextView tvBasicVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicVip == null) {
        break missingId;
      }

      id = R.id.tvBasicVipBack;
      BLView tvBasicVipBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicVipBack == null) {
        break missingId;
      }

      // Bound from tv_confirm; tv_toast below is looked up the same way, with an underscored id
      // feeding a camel-case field.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvExpiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tvMan;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvPowerDetail;
      TextView tvPowerDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerDetail == null) {
        break missingId;
      }

      id = R.id.tvPreOpen;
      TextView tvPreOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvPreOpen == null) {
        break missingId;
      }

      id = R.id.tvPreTotal;
      TextView tvPreTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPreTotal == null) {
        break missingId;
      }

      id = R.id.tvProfessionalVip;
      BLTextView tvProfessionalVip = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionalVip == null) {
        break missingId;
      }

      id = R.id.tvProfessionalVipBack;
      BLView tvProfessionalVipBack = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionalVipBack == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvSubBasicVip;
      BLTextView tvSubBasicVip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubBasicVip == null) {
        break missingId;
      }

      id = R.id.tvSubProfessionalVip;
      BLTextView tvSubProfessionalVip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubProfessionalVip == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each @NonNull field of the new object
      // holds a real view. The arguments follow the constructor's parameter order exactly, and
      // moving one breaks the pairing of views to fields.
      return new ActivityVipCenterUpBinding((FrameLayout) rootView, aiGroup, balanceContainer,
          basicVipGroup, bgMan, container, goodsGroup, guidelineCenter, guidelineLeftOffset,
          guidelineRightOffset, headerBack, ivAvatar, ivMan, ivTips, ivUseInfo, ivUseInfoOnce,
          ivVipLabel, layoutConsult, line, linear, proVipGroup, radioGroup, rvGoods, rvPower,
          stateView, titleBar, tvAddPackage, tvBasicVip, tvBasicVipBack, tvConfirm, tvExpiration,
          tvMan, tvName, tvOpen, tvPower, tvPowerDetail, tvPreOpen, tvPreTotal, tvProfessionalVip,
          tvProfessionalVipBack, tvProject, tvSubBasicVip, tvSubProfessionalVip, tvToast, tvTotal,
          tvUserInfo);
    }
    // getResourceName turns the int id into its full package:type/entry name; with tvName missing,
    // for example, the message ends in id/tvName. It throws Resources.NotFoundException instead if
    // the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object, and
    // every public field can be used without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
