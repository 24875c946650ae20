/*
 * View binding for the dialog_web_options layout, a LinearLayout root with cancel and reload
 * TextViews. inflate builds the layout and passes it to bind, which looks up both children by id
 * and throws a NullPointerException naming the first one not found.
 */
package com.prilanor.android.module.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.webview.R;

public final class DialogWebOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOptionCancel;

  @NonNull
  public final TextView tvOptionReload;

  private DialogWebOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOptionCancel, @NonNull TextView tvOptionReload) {
    this.rootView = rootView;
    this.tvOptionCancel = tvOptionCancel;
    this.tvOptionReload = tvOptionReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.dialog_web_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it still holds the id of the view that was
    // missing; tv_option_cancel is checked before tv_option_reload.
    missingId: {
      id = R.id.tv_option_cancel;
      TextView tvOptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionCancel == null) {
        break missingId;
      }

      id = R.id.tv_option_reload;
      TextView tvOptionReload = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionReload == null) {
        break missingId;
      }

      return new DialogWebOptionsBinding((LinearLayout) rootView, tvOptionCancel, tvOptionReload);
    }
    // The resource name is resolved from the root's resources so the error names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
