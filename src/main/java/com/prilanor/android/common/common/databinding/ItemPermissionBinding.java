/*
 * Wraps the item_permission layout: inflate builds the view tree from the layout resource, can
 * attach it to a parent, and passes the root to bind. bind looks up the two CheckTextView children
 * by ID and keeps them in final fields next to the SuperLinearLayout root. Callers then read those
 * fields instead of calling findViewById again.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.core.container.SuperLinearLayout;

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final SuperLinearLayout rootView;

  @NonNull
  public final CheckTextView ctvPermissionDesc;

  @NonNull
  public final CheckTextView ctvPermissionName;

  private ItemPermissionBinding(@NonNull SuperLinearLayout rootView,
      @NonNull CheckTextView ctvPermissionDesc, @NonNull CheckTextView ctvPermissionName) {
    this.rootView = rootView;
    this.ctvPermissionDesc = ctvPermissionDesc;
    this.ctvPermissionName = ctvPermissionName;
  }

  @Override
  @NonNull
  public SuperLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that bind always gets the layout's own root and not
    // the parent. Passing parent still lets the root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    // If attachToParent is true, parent must not be null. The one-argument overload always passes
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check. The first missing view breaks out of
    // the labelled block, so the error message names exactly that ID.
    missingId: {
      id = R.id.ctvPermissionDesc;
      CheckTextView ctvPermissionDesc = rootView.findViewById(id);
      if (ctvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.ctvPermissionName;
      CheckTextView ctvPermissionName = rootView.findViewById(id);
      if (ctvPermissionName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a SuperLinearLayout; any other root type throws
      // ClassCastException.
      return new ItemPermissionBinding((SuperLinearLayout) rootView, ctvPermissionDesc,
          ctvPermissionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
