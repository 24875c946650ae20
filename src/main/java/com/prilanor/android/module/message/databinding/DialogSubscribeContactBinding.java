/*
 * Holds typed references to the views of the dialog_subscribe_contact layout. Both inflate
 * overloads end in bind, and bind can also take a root inflated elsewhere. bind resolves eight
 * child views by id and throws, naming the first one it cannot find; otherwise it builds an
 * instance whose public final fields stay fixed from then on.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.message.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class DialogSubscribeContactBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLView phoneBackground;

  @NonNull
  public final TextView tvPhoneContent;

  @NonNull
  public final BLTextView tvPhoneCopy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatContent;

  @NonNull
  public final BLTextView tvWechatCopy;

  @NonNull
  public final BLView wechatBackground;

  /**
   * Stores the views as bind found them and checks nothing, so the non-null promise on every field
   * rests on bind having rejected each null lookup.
   */
  private DialogSubscribeContactBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull BLView phoneBackground,
      @NonNull TextView tvPhoneContent, @NonNull BLTextView tvPhoneCopy,
      @NonNull TextView tvTitle, @NonNull TextView tvWechatContent,
      @NonNull BLTextView tvWechatCopy, @NonNull BLView wechatBackground) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.phoneBackground = phoneBackground;
    this.tvPhoneContent = tvPhoneContent;
    this.tvPhoneCopy = tvPhoneCopy;
    this.tvTitle = tvTitle;
    this.tvWechatContent = tvWechatContent;
    this.tvWechatCopy = tvWechatCopy;
    this.wechatBackground = wechatBackground;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching, so the inflater uses parent only to build the root's layout
    // params. Attaching, when asked for, is done by addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_subscribe_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. The
    // order of the checks decides which view is named when several are missing: a layout missing
    // both ivClose and wechatBackground reports ivClose.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.phoneBackground;
      BLView phoneBackground = ViewBindings.findChildViewById(rootView, id);
      if (phoneBackground == null) {
        break missingId;
      }

      id = R.id.tvPhoneContent;
      TextView tvPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneContent == null) {
        break missingId;
      }

      id = R.id.tvPhoneCopy;
      BLTextView tvPhoneCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCopy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWechatContent;
      TextView tvWechatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatContent == null) {
        break missingId;
      }

      id = R.id.tvWechatCopy;
      BLTextView tvWechatCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatCopy == null) {
        break missingId;
      }

      id = R.id.wechatBackground;
      BLView wechatBackground = ViewBindings.findChildViewById(rootView, id);
      if (wechatBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a BLConstraintLayout.
      return new DialogSubscribeContactBinding((BLConstraintLayout) rootView, ivClose,
          phoneBackground, tvPhoneContent, tvPhoneCopy, tvTitle, tvWechatContent, tvWechatCopy,
          wechatBackground);
    }
    // getResourceName maps the numeric id to its resource name, so the message names the view
    // instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
