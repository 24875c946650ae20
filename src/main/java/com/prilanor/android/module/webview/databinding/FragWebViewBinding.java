/*
 * View binding for the frag_web_view layout, a RelativeLayout root holding a progress bar, reload
 * and state views, a KeyboardLayout, a title bar, a meta TextView, a states container, a
 * full-screen video FrameLayout and a DragRefreshWebView. inflate builds the layout and passes it
 * to bind, which looks up all nine children by id in a fixed order. The first one not found aborts
 * binding with a NullPointerException naming its id, so every field is non-null in any binding
 * that exists.
 */
package com.prilanor.android.module.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.common.widget.LocalLoadingView;
import com.prilanor.android.common.widget.StateView;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.view.core.container.KeyboardLayout;
import com.prilanor.android.webview.DragRefreshWebView;

public final class FragWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadProgressBar;

  @NonNull
  public final LocalLoadingView reloading;

  @NonNull
  public final KeyboardLayout softKeyboardLayout;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final RelativeLayout vgStates;

  /**
   * Separate container from webView, looked up under the video_fullView id.
   */
  @NonNull
  public final FrameLayout videoFullView;

  /**
   * Custom WebView subclass; its lookup runs last, so it is reported only when all eight earlier
   * views were found.
   */
  @NonNull
  public final DragRefreshWebView webView;

  private FragWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadProgressBar, @NonNull LocalLoadingView reloading,
      @NonNull KeyboardLayout softKeyboardLayout, @NonNull StateView stateView,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvMeta,
      @NonNull RelativeLayout vgStates, @NonNull FrameLayout videoFullView,
      @NonNull DragRefreshWebView webView) {
    this.rootView = rootView;
    this.loadProgressBar = loadProgressBar;
    this.reloading = reloading;
    this.softKeyboardLayout = softKeyboardLayout;
    this.stateView = stateView;
    this.titleBar = titleBar;
    this.tvMeta = tvMeta;
    this.vgStates = vgStates;
    this.videoFullView = videoFullView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so attaching stays explicit; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frag_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view; for
    // example, if state_view is absent, the three lookups before it succeed and id is state_view
    // on exit.
    missingId: {
      id = R.id.load_progress_bar;
      ProgressBar loadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadProgressBar == null) {
        break missingId;
      }

      id = R.id.reloading;
      LocalLoadingView reloading = ViewBindings.findChildViewById(rootView, id);
      if (reloading == null) {
        break missingId;
      }

      // This id uses camelCase unlike its neighbours, so the resource name in an error reads
      // softKeyboardLayout.
      id = R.id.softKeyboardLayout;
      KeyboardLayout softKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (softKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_meta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.vg_states;
      RelativeLayout vgStates = ViewBindings.findChildViewById(rootView, id);
      if (vgStates == null) {
        break missingId;
      }

      id = R.id.video_fullView;
      FrameLayout videoFullView = ViewBindings.findChildViewById(rootView, id);
      if (videoFullView == null) {
        break missingId;
      }

      id = R.id.web_view;
      DragRefreshWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragWebViewBinding((RelativeLayout) rootView, loadProgressBar, reloading,
          softKeyboardLayout, stateView, titleBar, tvMeta, vgStates, videoFullView, webView);
    }
    // Resolves the failing id through the root's resources so the message names the view rather
    // than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
