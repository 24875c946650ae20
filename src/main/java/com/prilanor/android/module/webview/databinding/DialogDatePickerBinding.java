/*
 * View binding for the dialog_date_picker layout: a LinearLayout root holding three WheelTextView
 * wheels for year, month and day plus title, cancel and yes TextViews. inflate builds the layout
 * and passes it to bind, which finds each child by id in a fixed order and fails on the first one
 * absent. All six fields are non-null once a binding exists.
 */
package com.prilanor.android.module.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.webview.R;
import com.prilanor.android.view.common.wheel.WheelTextView;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelTextView dayWv;

  @NonNull
  public final WheelTextView monthWv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final WheelTextView yearWv;

  private DialogDatePickerBinding(@NonNull LinearLayout rootView, @NonNull WheelTextView dayWv,
      @NonNull WheelTextView monthWv, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
      @NonNull TextView tvYes, @NonNull WheelTextView yearWv) {
    this.rootView = rootView;
    this.dayWv = dayWv;
    this.monthWv = monthWv;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
    this.yearWv = yearWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view; for example, with day_wv present but month_wv absent, id is month_wv
    // when the block exits.
    missingId: {
      id = R.id.day_wv;
      WheelTextView dayWv = ViewBindings.findChildViewById(rootView, id);
      if (dayWv == null) {
        break missingId;
      }

      id = R.id.month_wv;
      WheelTextView monthWv = ViewBindings.findChildViewById(rootView, id);
      if (monthWv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      id = R.id.year_wv;
      WheelTextView yearWv = ViewBindings.findChildViewById(rootView, id);
      if (yearWv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new DialogDatePickerBinding((LinearLayout) rootView, dayWv, monthWv, tvCancel,
          tvTitle, tvYes, yearWv);
    }
    // The id left by the last lookup is turned into its resource name, so the NullPointerException
    // names the exact view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
