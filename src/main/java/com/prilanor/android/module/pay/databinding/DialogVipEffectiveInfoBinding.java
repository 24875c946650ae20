/*
 * Wraps the dialog_vip_effective_info view tree with typed references to its close icon, list and
 * two text views. The inflate overloads build the tree and pass its root to bind. bind finds each
 * child by id and returns the holder only when all four exist; otherwise it throws, naming the
 * first absent id.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class DialogVipEffectiveInfoBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerViewWrapper rvVipList;

  @NonNull
  public final TextView tvIncrease;

  @NonNull
  public final TextView tvTitle;

  private DialogVipEffectiveInfoBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerViewWrapper rvVipList,
      @NonNull TextView tvIncrease, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvVipList = rvVipList;
    this.tvIncrease = tvIncrease;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipEffectiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no container to build layout params from, so the root's
    // layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipEffectiveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so the root, not the parent, reaches bind;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_effective_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipEffectiveInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves the first missing id, checked in the order
    // ivClose, rvVipList, tvIncrease, tvTitle.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvVipList;
      RecyclerViewWrapper rvVipList = ViewBindings.findChildViewById(rootView, id);
      if (rvVipList == null) {
        break missingId;
      }

      id = R.id.tvIncrease;
      TextView tvIncrease = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrease == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a SuperConstraintLayout.
      return new DialogVipEffectiveInfoBinding((SuperConstraintLayout) rootView, ivClose, rvVipList,
          tvIncrease, tvTitle);
    }
    // The full resource name, in package:type/entry form, identifies which required view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
