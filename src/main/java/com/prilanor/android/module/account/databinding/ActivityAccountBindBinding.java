/*
 * Binds the views of the account-bind layout to typed fields. inflate() creates the layout under
 * an optional parent and passes the root to bind(), which looks up each of seven child views by ID
 * and builds the holder, or throws if any is absent. Every public field is final and set once in
 * the private constructor, so a binding instance always holds all seven views.
 */
package com.prilanor.android.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.account.R;
import com.noober.background.view.BLTextView;

public final class ActivityAccountBindBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind() fills it by casting the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final BLTextView tvBindingPhone;

  @NonNull
  public final BLTextView tvCancelAccout;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTipsPhone;

  @NonNull
  public final BLTextView tvWechatBind;

  /**
   * Private, so instances come only from bind(), after every view has been found.
   */
  private ActivityAccountBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ActionTitleBar titleBar, @NonNull BLTextView tvBindingPhone,
      @NonNull BLTextView tvCancelAccout, @NonNull TextView tvPhone, @NonNull TextView tvTipsPhone,
      @NonNull BLTextView tvWechatBind) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.titleBar = titleBar;
    this.tvBindingPhone = tvBindingPhone;
    this.tvCancelAccout = tvCancelAccout;
    this.tvPhone = tvPhone;
    this.tvTipsPhone = tvTipsPhone;
    this.tvWechatBind = tvWechatBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the root itself is returned; a given parent
    // only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_account_bind, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup writes id first, so when a view is missing the break leaves id holding exactly
      // that view's ID for the message below.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvBindingPhone;
      BLTextView tvBindingPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBindingPhone == null) {
        break missingId;
      }

      id = R.id.tv_cancel_accout;
      BLTextView tvCancelAccout = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccout == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTipsPhone;
      TextView tvTipsPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsPhone == null) {
        break missingId;
      }

      id = R.id.tv_wechat_bind;
      BLTextView tvWechatBind = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatBind == null) {
        break missingId;
      }

      return new ActivityAccountBindBinding((LinearLayout) rootView, ivIcon, titleBar,
          tvBindingPhone, tvCancelAccout, tvPhone, tvTipsPhone, tvWechatBind);
    }
    // Reached only through a break; getResourceName turns the missing ID into its readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
