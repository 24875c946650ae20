/*
 * Provides typed fields for the fragment_ip_image_single layout: a BLConstraintLayout root with a
 * divider, a FragmentContainerView, a confirm image and a title text. inflate produces the tree
 * and passes it to bind. bind checks the four IDs in order and throws a NullPointerException
 * naming the first missing one.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLConstraintLayout;

/**
 * Built only by bind through the private constructor, so all four child fields are non-null.
 */
public final class FragmentIpImageSingleBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FragmentContainerView flContainer;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the four children and the root as bind passes them.
   */
  private FragmentIpImageSingleBinding(@NonNull BLConstraintLayout rootView, @NonNull View divider,
      @NonNull FragmentContainerView flContainer, @NonNull AppCompatImageView ivConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.flContainer = flContainer;
    this.ivConfirm = ivConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpImageSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIpImageSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by addView below, so a true attachToParent with a null parent fails
    // there; the returned root is always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_ip_image_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpImageSingleBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out to the throw below, with id still naming the view that was
    // not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FragmentContainerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a BLConstraintLayout.
      return new FragmentIpImageSingleBinding((BLConstraintLayout) rootView, divider, flContainer,
          ivConfirm, tvTitle);
    }
    // Turns the failed ID into its resource name, so a missing tvTitle gives a message ending in
    // id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
