/*
 * Binds the VIP layout's views to typed fields: background views, user avatar and name labels,
 * recording-time labels, price and description labels, a pay button and two agreement links.
 * Callers inflate the layout or hand an inflated root to bind. bind looks up seventeen child IDs
 * in declaration order and stops at the first one not found, throwing with its resource name. Only
 * when all seventeen are found does it build one instance that holds the root and every view.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class FragLiveCutVipBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from a cast in bind, so the layout's top element has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the background library's BLView rather than plain View, so callers get that subclass
   * without casting.
   */
  @NonNull
  public final BLView bgBottom;

  @NonNull
  public final BLView bgVip;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ImageView liveCutIvTopBg;

  @NonNull
  public final TextView liveCutTvRecordingTimePackageTip;

  @NonNull
  public final TextView liveCutTvRemainingRecordingTime;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as BLTextView from the background library, unlike the plain TextView labels around it.
   */
  @NonNull
  public final BLTextView tvPay;

  @NonNull
  public final TextView tvPayVipDescription;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvPurchaseAgreement;

  @NonNull
  public final TextView tvUserNumber;

  @NonNull
  public final TextView tvVipDescription;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView tvVipOldPrice;

  @NonNull
  public final TextView tvVipPrice;

  private FragLiveCutVipBinding(@NonNull ConstraintLayout rootView, @NonNull BLView bgBottom,
      @NonNull BLView bgVip, @NonNull View divider, @NonNull ImageView ivUserAvatar,
      @NonNull ImageView liveCutIvTopBg, @NonNull TextView liveCutTvRecordingTimePackageTip,
      @NonNull TextView liveCutTvRemainingRecordingTime, @NonNull TextView tvName,
      @NonNull BLTextView tvPay, @NonNull TextView tvPayVipDescription,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvPurchaseAgreement,
      @NonNull TextView tvUserNumber, @NonNull TextView tvVipDescription,
      @NonNull TextView tvVipName, @NonNull TextView tvVipOldPrice,
      @NonNull TextView tvVipPrice) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgVip = bgVip;
    this.divider = divider;
    this.ivUserAvatar = ivUserAvatar;
    this.liveCutIvTopBg = liveCutIvTopBg;
    this.liveCutTvRecordingTimePackageTip = liveCutTvRecordingTimePackageTip;
    this.liveCutTvRemainingRecordingTime = liveCutTvRemainingRecordingTime;
    this.tvName = tvName;
    this.tvPay = tvPay;
    this.tvPayVipDescription = tvPayVipDescription;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPurchaseAgreement = tvPurchaseAgreement;
    this.tvUserNumber = tvUserNumber;
    this.tvVipDescription = tvVipDescription;
    this.tvVipName = tvVipName;
    this.tvVipOldPrice = tvVipOldPrice;
    this.tvVipPrice = tvVipPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but attachToRoot is false, so the root is not yet a
    // child of parent. The add happens in the next step and only when requested.
    View root = inflater.inflate(R.layout.frag_live_cut_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLiveCutVipBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups fixes which ID is reported when several are absent: only the first
    // missing one is named.
    missingId: {
      // For example, if bg_bottom and tv_pay are both absent, the block breaks here with id set to
      // R.id.bg_bottom, and tv_pay is never checked.
      id = R.id.bg_bottom;
      BLView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_vip;
      BLView bgVip = ViewBindings.findChildViewById(rootView, id);
      if (bgVip == null) {
        break missingId;
      }

      // divider is kept as a plain View, so a view of any type with this ID passes the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.live_cut_iv_top_bg;
      ImageView liveCutIvTopBg = ViewBindings.findChildViewById(rootView, id);
      if (liveCutIvTopBg == null) {
        break missingId;
      }

      id = R.id.live_cut_tv_recording_time_package_tip;
      TextView liveCutTvRecordingTimePackageTip = ViewBindings.findChildViewById(rootView, id);
      if (liveCutTvRecordingTimePackageTip == null) {
        break missingId;
      }

      id = R.id.live_cut_tv_remaining_recording_time;
      TextView liveCutTvRemainingRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (liveCutTvRemainingRecordingTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      BLTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_vip_description;
      TextView tvPayVipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPayVipDescription == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_purchase_agreement;
      TextView tvPurchaseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_number;
      TextView tvUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNumber == null) {
        break missingId;
      }

      id = R.id.tv_vip_description;
      TextView tvVipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDescription == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tv_vip_old_price;
      TextView tvVipOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. A root that is not a ConstraintLayout
      // still throws a ClassCastException here.
      return new FragLiveCutVipBinding((ConstraintLayout) rootView, bgBottom, bgVip, divider,
          ivUserAvatar, liveCutIvTopBg, liveCutTvRecordingTimePackageTip,
          liveCutTvRemainingRecordingTime, tvName, tvPay, tvPayVipDescription, tvPrivacyPolicy,
          tvPurchaseAgreement, tvUserNumber, tvVipDescription, tvVipName, tvVipOldPrice, tvVipPrice);
    }
    // Turns the int ID left in id into its resource name for the message. A missing tv_vip_price,
    // for example, yields a message ending in id/tv_vip_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
