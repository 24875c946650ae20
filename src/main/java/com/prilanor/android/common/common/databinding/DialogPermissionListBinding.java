/*
 * Wraps the permission list dialog under a ConstraintLayout root. It holds a close ImageView, a
 * title TextView, a grant TextView and an ExpandRecyclerView for the permission entries. inflate
 * feeds the inflated tree to bind, which resolves the four views by id in declaration order and
 * builds the instance through the private constructor. getRoot is declared to return
 * ConstraintLayout, so callers can use that type without a cast.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.recycler.ExpandRecyclerView;

public final class DialogPermissionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGrant;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView rvPermissionTitle;

  @NonNull
  public final ExpandRecyclerView rvPermissions;

  private DialogPermissionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGrant, @NonNull ImageView ivClose, @NonNull TextView rvPermissionTitle,
      @NonNull ExpandRecyclerView rvPermissions) {
    this.rootView = rootView;
    this.btnGrant = btnGrant;
    this.ivClose = ivClose;
    this.rvPermissionTitle = rvPermissionTitle;
    this.rvPermissions = rvPermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the others, these ids are in camelCase, and the field names match them exactly.
    View root = inflater.inflate(R.layout.dialog_permission_list, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before findViewById, so a break leaves id pointing at the first missing
    // view. For example, a layout lacking ivClose is reported as ivClose even if rvPermissions is
    // also absent.
    missingId: {
      id = R.id.btnGrant;
      TextView btnGrant = rootView.findViewById(id);
      if (btnGrant == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvPermissionTitle;
      TextView rvPermissionTitle = rootView.findViewById(id);
      if (rvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.rvPermissions;
      ExpandRecyclerView rvPermissions = rootView.findViewById(id);
      if (rvPermissions == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogPermissionListBinding((ConstraintLayout) rootView, btnGrant, ivClose,
          rvPermissionTitle, rvPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
