/*
 * Binds the frag_ip_list layout: four required children found by id, plus the ConstraintLayout
 * root, which is also exposed as testLa. inflate builds the tree and delegates to bind, which
 * stops at the first missing id and reports it in a NullPointerException.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragIpListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final RecyclerViewWrapper list;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout testLa;

  @NonNull
  public final TextView tvTitle;

  private FragIpListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivConfirm, @NonNull RecyclerViewWrapper list,
      @NonNull ConstraintLayout testLa, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivConfirm = ivConfirm;
    this.list = list;
    this.testLa = testLa;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragIpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragIpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.frag_ip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragIpListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerViewWrapper list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // testLa is the root itself, so it needs no lookup and can never trigger the break. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, and it runs before
      // tv_title is searched.
      ConstraintLayout testLa = (ConstraintLayout) rootView;

      // id is reassigned here, after the root cast, so a missing tv_title is still reported under
      // its own name.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and testLa are passed as the same object; the constructor stores each under its
      // own field.
      return new FragIpListBinding((ConstraintLayout) rootView, divider, ivConfirm, list, testLa,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
