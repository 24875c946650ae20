/*
 * Binds the R.layout.item_video_completed layout to a holder exposing its cover image, cover
 * container and three text views. Either inflate overload inflates the layout and then calls bind,
 * which looks up the five children one at a time by ID. When all five are found, bind returns a
 * holder whose fields are non-null. When any is missing, bind throws instead of returning a partly
 * filled holder. getRoot returns the ConstraintLayout the holder was built from, for example to
 * hand to a list adapter's view holder.
 */
package com.prilanor.android.module.graphic.databinding;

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

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemVideoCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final SuperFrameLayout sflVideoCover;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final TextView tvVideoName;

  private ItemVideoCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVideoCover, @NonNull SuperFrameLayout sflVideoCover,
      @NonNull TextView tvCreateTime, @NonNull TextView tvVideoDuration,
      @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.ivVideoCover = ivVideoCover;
    this.sflVideoCover = sflVideoCover;
    this.tvCreateTime = tvCreateTime;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the root gets no layout params from a container, so
    // any later parent must supply them when the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater build layout params for
    // that parent's type. A caller that passes attachToParent true with a null parent gets a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_video_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCompletedBinding bind(@NonNull View rootView) {
    // The lookups run in field order, and the first one that returns null breaks out of the block.
    // If both ivVideoCover and tvVideoName were absent, only ivVideoCover would be reported.
    int id;
    missingId: {
      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.sflVideoCover;
      SuperFrameLayout sflVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (sflVideoCover == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout or a subclass of
      // it; any other root type throws a ClassCastException here.
      return new ItemVideoCompletedBinding((ConstraintLayout) rootView, ivVideoCover, sflVideoCover,
          tvCreateTime, tvVideoDuration, tvVideoName);
    }
    // getResourceName turns the numeric ID left over from the failed lookup into its
    // package:type/entry name. This keeps the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
