/*
 * Binds the dp_action_title_bar layout into an existing container instead of creating a standalone
 * root. inflate adds the layout's views into the caller's parent and then binds against that
 * parent, so the binding's root is the parent itself. bind finds seven children: two containers,
 * four text views and a line view, and it fails on the first one that is missing.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;

public final class DpActionTitleBarBinding implements ViewBinding {
  /**
   * Kept as a plain View because the root is whatever container was passed to inflate or bind, not
   * a type fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flCenterContainer;

  @NonNull
  public final LinearLayout flRightContainer;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvOptions;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDebugUrl;

  @NonNull
  public final View viewTitleBarDriverLine;

  private DpActionTitleBarBinding(@NonNull View rootView, @NonNull FrameLayout flCenterContainer,
      @NonNull LinearLayout flRightContainer, @NonNull TextView tvBack, @NonNull TextView tvOptions,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleDebugUrl,
      @NonNull View viewTitleBarDriverLine) {
    this.rootView = rootView;
    this.flCenterContainer = flCenterContainer;
    this.flRightContainer = flRightContainer;
    this.tvBack = tvBack;
    this.tvOptions = tvOptions;
    this.tvTitle = tvTitle;
    this.tvTitleDebugUrl = tvTitleDebugUrl;
    this.viewTitleBarDriverLine = viewTitleBarDriverLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and it takes no attachToParent flag because the views are
   * always attached to parent.
   */
  @NonNull
  public static DpActionTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull mark is not enforced at run time, so this check turns a null parent into an
    // immediate exception named parent, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind is given parent directly.
    inflater.inflate(R.layout.dp_action_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static DpActionTitleBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // When called from inflate, the search covers every child of parent, not only the views this
      // layout added.
      id = R.id.fl_center_container;
      FrameLayout flCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCenterContainer == null) {
        break missingId;
      }

      id = R.id.fl_right_container;
      LinearLayout flRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRightContainer == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_options;
      TextView tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_debug_url;
      TextView tvTitleDebugUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDebugUrl == null) {
        break missingId;
      }

      id = R.id.view_title_bar_driver_line;
      View viewTitleBarDriverLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBarDriverLine == null) {
        break missingId;
      }

      // No cast is needed because the root stays a View, so any View containing the seven ids can
      // be bound.
      return new DpActionTitleBarBinding(rootView, flCenterContainer, flRightContainer, tvBack,
          tvOptions, tvTitle, tvTitleDebugUrl, viewTitleBarDriverLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
