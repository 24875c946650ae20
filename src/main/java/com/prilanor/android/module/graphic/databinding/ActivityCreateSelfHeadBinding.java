/*
 * Connects the activity_create_self_head layout, a FrameLayout root with one required child
 * FrameLayout called container, to typed fields. inflate builds the view tree and hands it to
 * bind. bind checks the single child and throws a NullPointerException naming the resource when it
 * is absent.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class ActivityCreateSelfHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityCreateSelfHeadBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateSelfHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSelfHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false, so the layout root is returned and added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_self_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSelfHeadBinding bind(@NonNull View rootView) {
    // A single required child needs no labeled block, so the null check and the error are written
    // inline.
    int id = R.id.container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs the layout's root to be a FrameLayout. Any other root type raises a
    // ClassCastException even though the child lookup succeeded.
    return new ActivityCreateSelfHeadBinding((FrameLayout) rootView, container);
  }
}
