/*
 * View binding for the dialog_publish layout, holding its root ConstraintLayout, a confirm button,
 * title and description texts, and a status image. bind checks the four children in a fixed order
 * and throws naming the first absent one, so a returned binding always has all of them.
 */
package com.prilanor.android.module.publish.databinding;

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

import com.prilanor.android.module.publish.R;

public final class DialogPublishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView descTxt;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final TextView titleTxt;

  /**
   * The constructor is private, so bind is the only way to create an instance, and only after
   * every lookup has succeeded.
   */
  private DialogPublishBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirmBtn,
      @NonNull TextView descTxt, @NonNull ImageView statusImg, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.descTxt = descTxt;
    this.statusImg = statusImg;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublishBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so on break it holds the first missing id. confirmBtn is
    // checked first and titleTxt last.
    missingId: {
      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.descTxt;
      TextView descTxt = ViewBindings.findChildViewById(rootView, id);
      if (descTxt == null) {
        break missingId;
      }

      id = R.id.statusImg;
      ImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type makes this throw.
      return new DialogPublishBinding((ConstraintLayout) rootView, confirmBtn, descTxt, statusImg,
          titleTxt);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
