/*
 * Binds the activity_fragment_base layout to typed fields: a LinearLayout root holding an
 * ActionTitleBar and a FrameLayout. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child and either returns an instance with the found views in
 * final fields or throws naming the first id it could not find.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.widget.ActionTitleBar;

public final class ActivityFragmentBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionTitleBar actionBar;

  @NonNull
  public final FrameLayout flContent;

  private ActivityFragmentBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ActionTitleBar actionBar, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, so bind
    // always receives the LinearLayout; attaching happens after via addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are absent the message names action_bar, not
      // fl_content.
      id = R.id.action_bar;
      ActionTitleBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFragmentBaseBinding((LinearLayout) rootView, actionBar, flContent);
    }
    // getResourceName turns the int id into a readable "package:id/name" string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
