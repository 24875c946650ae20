/*
 * Binds the views of the activity_phone layout so callers reach them through typed final fields
 * instead of repeated id lookups. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated root to bind directly. bind
 * looks up each of the twelve required child views by id and stops at the first one it cannot
 * find. Because the constructor is private and only bind calls it, a constructed binding always
 * holds every view. getRoot returns the root ConstraintLayout for use as the screen's content
 * view.
 */
package com.prilanor.android.module.account.databinding;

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

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.account.R;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class ActivityPhoneBinding implements ViewBinding {
  /**
   * This field is kept private and exposed only through getRoot. It is the same view that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLEditText cetPhone;

  @NonNull
  public final BLEditText cetSmsCode;

  @NonNull
  public final CheckTextView ctvAgreement;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLLinearLayout llSmsCode;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppThemeButton tvLogin;

  @NonNull
  public final BLTextView tvSms;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechat;

  private ActivityPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull BLEditText cetPhone,
      @NonNull BLEditText cetSmsCode, @NonNull CheckTextView ctvAgreement,
      @NonNull ImageView ivClose, @NonNull BLLinearLayout llSmsCode, @NonNull TextView tvAgreement,
      @NonNull TextView tvDesc, @NonNull AppThemeButton tvLogin, @NonNull BLTextView tvSms,
      @NonNull TextView tvTerms, @NonNull TextView tvTitle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.cetPhone = cetPhone;
    this.cetSmsCode = cetSmsCode;
    this.ctvAgreement = ctvAgreement;
    this.ivClose = ivClose;
    this.llSmsCode = llSmsCode;
    this.tvAgreement = tvAgreement;
    this.tvDesc = tvDesc;
    this.tvLogin = tvLogin;
    this.tvSms = tvSms;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root is not attached and gets no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // Attachment is always false here and done by hand below, so root is the inflated layout
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_phone, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBinding bind(@NonNull View rootView) {
    // id is set before each lookup. After a break it still holds the id of the first view that was
    // not found.
    int id;
    // Each lookup breaks out of this labelled block on a null result. Reaching the return at its
    // end means all twelve views were found.
    missingId: {
      id = R.id.cet_phone;
      BLEditText cetPhone = ViewBindings.findChildViewById(rootView, id);
      if (cetPhone == null) {
        break missingId;
      }

      id = R.id.cet_sms_code;
      BLEditText cetSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (cetSmsCode == null) {
        break missingId;
      }

      id = R.id.ctv_agreement;
      CheckTextView ctvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ctvAgreement == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_sms_code;
      BLLinearLayout llSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (llSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_login;
      AppThemeButton tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      BLTextView tvSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSms == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException even when every child was found.
      return new ActivityPhoneBinding((ConstraintLayout) rootView, cetPhone, cetSmsCode,
          ctvAgreement, ivClose, llSmsCode, tvAgreement, tvDesc, tvLogin, tvSms, tvTerms, tvTitle,
          tvWechat);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing cet_sms_code is reported by that name rather than by a number. Lookups stop at the
    // first gap, so only one missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
