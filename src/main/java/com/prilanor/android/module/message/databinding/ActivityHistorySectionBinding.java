/*
 * Binds the activity_history_section layout, whose root is a DrawerLayout, to typed fields for
 * nine child views. inflate builds the view tree and hands it to bind, which looks up each
 * required view by id in a fixed order. The first absent view stops the search and is reported by
 * resource name in a NullPointerException. A binding is returned only when all nine views are
 * found, so every public field is non-null.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.message.R;
import com.noober.background.view.BLTextView;

public final class ActivityHistorySectionBinding implements ViewBinding {

  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final RecyclerView rvSection;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final BLTextView tvComplete;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final BLTextView tvReset;

  private ActivityHistorySectionBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clFilter,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvLabel, @NonNull RecyclerView rvSection,
      @NonNull ActionTitleBar titleBar, @NonNull BLTextView tvComplete, @NonNull TextView tvFilter,
      @NonNull BLTextView tvReset) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clFilter = clFilter;
    this.ivClose = ivClose;
    this.rvLabel = rvLabel;
    this.rvSection = rvSection;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
    this.tvFilter = tvFilter;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below lets the parent supply layout params during
    // inflation, while the view is added only when asked.
    View root = inflater.inflate(R.layout.activity_history_section, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistorySectionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A break leaves this labelled block only on a failed lookup; the success path returns from
    // inside it, so the code after the block always handles a missing view.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clFilter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvLabel;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.id.rvSection;
      RecyclerView rvSection = ViewBindings.findChildViewById(rootView, id);
      if (rvSection == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      BLTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvReset;
      BLTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The cast assumes the given root is a DrawerLayout; any other root type throws
      // ClassCastException even if all nine children were found.
      return new ActivityHistorySectionBinding((DrawerLayout) rootView, clContent, clFilter,
          ivClose, rvLabel, rvSection, titleBar, tvComplete, tvFilter, tvReset);
    }
    // For example, if clContent and clFilter are found but ivClose is not, id is R.id.ivClose and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
