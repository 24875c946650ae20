/*
 * Wraps the item_privilege_balance view tree, giving typed access to a ProgressBar and three text
 * views under a SimpleShadow root. The inflate overloads build the tree and pass it to bind, which
 * finds every child by id. It returns the holder only when all four exist; otherwise it throws,
 * naming the first absent id.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.container.SimpleShadow;

public final class ItemPrivilegeBalanceBinding implements ViewBinding {
  /**
   * Exposed through getRoot as SimpleShadow, so callers need no cast to reach that container.
   */
  @NonNull
  private final SimpleShadow rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPercent;

  private ItemPrivilegeBalanceBinding(@NonNull SimpleShadow rootView,
      @NonNull ProgressBar progress, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public SimpleShadow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivilegeBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes produce no layout params until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivilegeBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_privilege_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivilegeBalanceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first missing view in the order
    // progress, tvName, tvNum, tvPercent.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      return new ItemPrivilegeBalanceBinding((SimpleShadow) rootView, progress, tvName, tvNum,
          tvPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
