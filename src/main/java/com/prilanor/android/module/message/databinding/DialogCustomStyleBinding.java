/*
 * Binds the views of the dialog_custom_style layout to typed fields. The layout is a LinearLayout
 * root holding an AppThemeButton and a TextView. inflate creates the view tree and hands its root
 * to bind. bind looks up both children by id and either returns the binding or throws an exception
 * naming the first id that is absent.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.message.R;

public final class DialogCustomStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeButton btnToSetting;

  @NonNull
  public final TextView btnUseDefault;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private DialogCustomStyleBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeButton btnToSetting, @NonNull TextView btnUseDefault) {
    this.rootView = rootView;
    this.btnToSetting = btnToSetting;
    this.btnUseDefault = btnUseDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. Attaching happens below,
    // and a null parent there would throw.
    View root = inflater.inflate(R.layout.dialog_custom_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each search, so a break carries the missing view's id. For example,
      // if btnUseDefault is absent, the message names it even though btnToSetting was found.
      id = R.id.btnToSetting;
      AppThemeButton btnToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnToSetting == null) {
        break missingId;
      }

      id = R.id.btnUseDefault;
      TextView btnUseDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnUseDefault == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogCustomStyleBinding((LinearLayout) rootView, btnToSetting, btnUseDefault);
    }
    // getResourceName turns the int id into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
