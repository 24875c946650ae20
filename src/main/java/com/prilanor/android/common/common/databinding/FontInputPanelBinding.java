/*
 * Binds the font_input_panel layout, whose root is a SoftKeyboardLayout. The binding exposes eight
 * children: a text input with its clear button and frame, a confirm icon, a tab strip, a title, a
 * container and a divider view. inflate produces the root, and bind resolves all eight children
 * before creating the binding. The constructor is private, so every instance comes through bind
 * with each field set to a found view.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.prilanor.android.shanjian.widget.EnterEditText;
import com.prilanor.android.view.core.container.SoftKeyboardLayout;

public final class FontInputPanelBinding implements ViewBinding {
  @NonNull
  private final SoftKeyboardLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final FrameLayout btnClear;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EnterEditText etInput;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final CommonTabLayout tabStrip;

  /** The panel's title (FontSettingFragment shows the bottom state's tab title there). */
  @NonNull
  public final TextView tvTitle;

  private FontInputPanelBinding(@NonNull SoftKeyboardLayout rootView, @NonNull View bottomLine,
      @NonNull FrameLayout btnClear, @NonNull FrameLayout container, @NonNull EnterEditText etInput,
      @NonNull FrameLayout flInput, @NonNull AppCompatImageView ivConfirm,
      @NonNull CommonTabLayout tabStrip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnClear = btnClear;
    this.container = container;
    this.etInput = etInput;
    this.flInput = flInput;
    this.ivConfirm = ivConfirm;
    this.tabStrip = tabStrip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SoftKeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false, so attaching is controlled only by attachToParent
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.font_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontInputPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Eight lookups run in declaration order, from bottom_line to tvTitle. If everything up to
    // tab_strip is found and tvTitle is not, id is left as R.id.tvTitle, and that is the name in
    // the exception.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnClear;
      FrameLayout btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.etInput;
      EnterEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_input;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      CommonTabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a SoftKeyboardLayout or this cast throws; the arguments must follow the
      // constructor's order, since several share the FrameLayout type and a swap would still
      // compile.
      return new FontInputPanelBinding((SoftKeyboardLayout) rootView, bottomLine, btnClear,
          container, etInput, flInput, ivConfirm, tabStrip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
