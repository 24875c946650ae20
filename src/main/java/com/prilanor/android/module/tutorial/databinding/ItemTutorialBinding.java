/*
 * Binds the item_tutorial layout to typed view fields. inflate builds the view tree from
 * R.layout.item_tutorial and hands it to bind, which looks up the three required child views by ID
 * and wraps them together with the root. bind can also be called directly on a view that is
 * already inflated. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.prilanor.android.module.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.tutorial.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SuperFrameLayout sflCover;

  @NonNull
  public final TextView tvName;

  private ItemTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull SuperFrameLayout sflCover, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.sflCover = sflCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params. Attaching
    // happens explicitly below, which means the value passed to bind is always the inflated layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    // The parent is used only in this branch, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Inside the labeled block, each failed lookup breaks out while id still holds the ID that was
    // just searched. The exception below therefore names the first missing view, checked in the
    // order ivCover, sflCover, tvName.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.sflCover;
      SuperFrameLayout sflCover = ViewBindings.findChildViewById(rootView, id);
      if (sflCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTutorialBinding((ConstraintLayout) rootView, ivCover, sflCover, tvName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
