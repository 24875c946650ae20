/*
 * Gives typed access to the views of the dp_error_state layout. inflate builds the view tree and
 * passes its root to bind. bind finds the action button, content container, prompt text and top
 * view, and keeps them in final fields. Code that already holds an inflated root can call bind
 * directly; getRoot hands back that same root.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.noober.background.view.BLTextView;

public final class DpErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLTextView btnAction;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final View viewTop;

  private DpErrorStateBinding(@NonNull LinearLayout rootView, @NonNull BLTextView btnAction,
      @NonNull LinearLayout llContent, @NonNull TextView tvPrompt, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.llContent = llContent;
    this.tvPrompt = tvPrompt;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so it returns the layout root rather
    // than the parent, and a non-null parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.dp_error_state, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpErrorStateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break leaves id holding the id that failed. For example, if btn_action is found but
    // ll_content is not, the message below names ll_content and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_action;
      BLTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new DpErrorStateBinding((LinearLayout) rootView, btnAction, llContent, tvPrompt,
          viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
