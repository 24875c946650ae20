/*
 * View binding for the dialog_web_share layout, a LinearLayout root with one required
 * tv_share_cancel TextView. inflate builds the layout and hands it to bind, which finds that child
 * or throws naming its id.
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

public final class DialogWebShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareCancel;

  private DialogWebShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShareCancel) {
    this.rootView = rootView;
    this.tvShareCancel = tvShareCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and attached by hand below, so a null parent is valid only
    // without attaching.
    View root = inflater.inflate(R.layout.dialog_web_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebShareBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way out of this block by break is tv_share_cancel being
    // absent.
    missingId: {
      id = R.id.tv_share_cancel;
      TextView tvShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCancel == null) {
        break missingId;
      }

      return new DialogWebShareBinding((LinearLayout) rootView, tvShareCancel);
    }
    // The stored id becomes a resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
