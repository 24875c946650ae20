/*
 * Typed view holder for the invitation-code layout, whose root is a ConstraintLayout holding six
 * required children: an edit field, a close image and four text views. inflate() creates the
 * layout and passes its root to bind(). bind() finds each child by ID in turn and either builds
 * the holder through the private constructor or throws, naming the first ID it could not find.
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

import com.prilanor.android.module.account.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public final class ActivityInvicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLEditText editCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private ActivityInvicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLEditText editCode, @NonNull ImageView ivClose, @NonNull BLTextView tvConfirm,
      @NonNull TextView tvJump, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvJump = tvJump;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching, when asked, happens below with addView, and a
    // null parent then fails with NullPointerException.
    View root = inflater.inflate(R.layout.activity_invication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any check skips the constructor call and lands on the throw after the block,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.edit_code;
      BLEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityInvicationBinding((ConstraintLayout) rootView, editCode, ivClose,
          tvConfirm, tvJump, tvText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
