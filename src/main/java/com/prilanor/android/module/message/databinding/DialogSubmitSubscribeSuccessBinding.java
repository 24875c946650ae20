/*
 * Binds the dialog_submit_subscribe_success layout to eleven typed views under a
 * SuperConstraintLayout root. Inflating hands the root to bind. bind finds each view by id in a
 * fixed order and throws at the first one absent, naming that id. Only when all eleven are found
 * does it build the binding through the private constructor. Every public field is then set, and
 * none changes afterward.
 */
package com.prilanor.android.module.message.databinding;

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

import com.prilanor.android.module.message.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

public final class DialogSubmitSubscribeSuccessBinding implements ViewBinding {
  /**
   * Typed as SuperConstraintLayout because bind casts the root to that class. getRoot returns it
   * with the same type.
   */
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * Every public view field is final and non-null once constructed, since bind checks each before
   * calling the constructor.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCopyPhone;

  @NonNull
  public final ImageView ivCopyWechat;

  @NonNull
  public final ImageView ivLogo;

  /**
   * layoutContact is bound in its own right, next to the views looked up separately by their own
   * ids.
   */
  @NonNull
  public final ConstraintLayout layoutContact;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvContactWechat;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: only bind creates instances, and it stores each argument as given without further
   * checks.
   */
  private DialogSubmitSubscribeSuccessBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivCopyPhone, @NonNull ImageView ivCopyWechat,
      @NonNull ImageView ivLogo, @NonNull ConstraintLayout layoutContact,
      @NonNull BLTextView tvConfirm, @NonNull TextView tvContactPhone,
      @NonNull TextView tvContactTitle, @NonNull TextView tvContactWechat,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCopyPhone = ivCopyPhone;
    this.ivCopyWechat = ivCopyWechat;
    this.ivLogo = ivLogo;
    this.layoutContact = layoutContact;
    this.tvConfirm = tvConfirm;
    this.tvContactPhone = tvContactPhone;
    this.tvContactTitle = tvContactTitle;
    this.tvContactWechat = tvContactWechat;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the result is the inflated root and not
    // the parent. The parent, when given, still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_submit_subscribe_success, parent, false);
    // Needs a non-null parent in this branch, because the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitSubscribeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // All eleven lookups share this block. The first null result breaks out to the throw, and id
    // then holds the id that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_copy_phone;
      ImageView ivCopyPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPhone == null) {
        break missingId;
      }

      id = R.id.iv_copy_wechat;
      ImageView ivCopyWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyWechat == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_contact;
      // Lookups search every level below the root. Views nested inside this ConstraintLayout are
      // therefore found by id the same way as its siblings.
      ConstraintLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // This id must resolve to a BLTextView, the type the field declares.
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_contact_phone;
      TextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_wechat;
      TextView tvContactWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWechat == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The final check. If, for example, only tv_title were absent, all ten earlier lookups would
      // pass and id would be R.id.tv_title when the break hits.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SuperConstraintLayout; any other class throws
      // ClassCastException.
      return new DialogSubmitSubscribeSuccessBinding((SuperConstraintLayout) rootView, ivClose,
          ivCopyPhone, ivCopyWechat, ivLogo, layoutContact, tvConfirm, tvContactPhone, tvContactTitle,
          tvContactWechat, tvDesc, tvTitle);
    }
    // Converts the failing id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so a layout lacking any of these views fails before the dialog code
    // touches a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
