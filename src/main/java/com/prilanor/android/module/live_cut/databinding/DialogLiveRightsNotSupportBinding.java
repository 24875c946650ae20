/*
 * Binds the dialog_live_rights_not_support layout, a BLLinearLayout root with one required child,
 * the AppThemeButton btnClose. inflate builds the view tree, and bind checks for that button,
 * throwing with its resource name if it is absent.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLLinearLayout;

public final class DialogLiveRightsNotSupportBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final AppThemeButton btnClose;

  private DialogLiveRightsNotSupportBinding(@NonNull BLLinearLayout rootView,
      @NonNull AppThemeButton btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRightsNotSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRightsNotSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_live_rights_not_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRightsNotSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child if it is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppThemeButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // With one child there is no ordering question. The remaining failures are a button of the
      // wrong type, or a root that is not a BLLinearLayout, which throws ClassCastException at
      // this cast.
      return new DialogLiveRightsNotSupportBinding((BLLinearLayout) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
