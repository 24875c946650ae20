/*
 * Binds the login layout: a ConstraintLayout root with an agreement check view, two frame layouts,
 * a rounded icon and three text views. Either inflate() overload ends in bind(), which looks the
 * seven children up by ID in a fixed order and fails fast with the name of the first one absent.
 * Otherwise it returns a holder whose public final fields give direct access to each view.
 */
package com.prilanor.android.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.account.R;
import com.prilanor.android.view.common.RoundCornerImageView;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.noober.background.view.BLFrameLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot(); filled by casting the view given to bind().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckTextView ctvAgreement;

  @NonNull
  public final BLFrameLayout flPhone;

  @NonNull
  public final BLFrameLayout flWechat;

  @NonNull
  public final RoundCornerImageView ivIcon;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind() constructs this, once every lookup has returned non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckTextView ctvAgreement, @NonNull BLFrameLayout flPhone,
      @NonNull BLFrameLayout flWechat, @NonNull RoundCornerImageView ivIcon,
      @NonNull TextView tvAgreement, @NonNull TextView tvTerms, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctvAgreement = ctvAgreement;
    this.flPhone = flPhone;
    this.flWechat = flWechat;
    this.ivIcon = ivIcon;
    this.tvAgreement = tvAgreement;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false regardless of attachToParent so inflate returns the layout root itself rather
    // than the parent; a non-null parent still lets the root's layout params be built for it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Assigning id before each lookup lets the throw below report the exact view missing; with
      // ctv_agreement absent, for instance, the first break fires and id still equals
      // R.id.ctv_agreement.
      id = R.id.ctv_agreement;
      CheckTextView ctvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ctvAgreement == null) {
        break missingId;
      }

      id = R.id.fl_phone;
      BLFrameLayout flPhone = ViewBindings.findChildViewById(rootView, id);
      if (flPhone == null) {
        break missingId;
      }

      id = R.id.fl_wechat;
      BLFrameLayout flWechat = ViewBindings.findChildViewById(rootView, id);
      if (flWechat == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundCornerImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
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

      return new ActivityLoginBinding((ConstraintLayout) rootView, ctvAgreement, flPhone, flWechat,
          ivIcon, tvAgreement, tvTerms, tvTitle);
    }
    // Reached only via break missingId; the ID is turned into its resource name before throwing
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
