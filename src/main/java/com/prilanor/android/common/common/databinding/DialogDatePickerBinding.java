/*
 * Wraps the date picker dialog: three WheelTextView wheels for year, month and day, plus title,
 * cancel and confirm TextViews under a LinearLayout root. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up all six children in a fixed order and packs
 * them into an instance whose fields are set once. The binding only holds references, and reading
 * or changing wheel values happens through those fields.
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

import com.prilanor.android.common.common.R;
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
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container; the caller places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps bind working on the inflated root. If
    // the inflater attached the view itself, it would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if month_wv is absent,
    // id still holds R.id.month_wv and the message names that resource, even if year_wv is missing
    // too.
    missingId: {
      id = R.id.day_wv;
      WheelTextView dayWv = rootView.findViewById(id);
      if (dayWv == null) {
        break missingId;
      }

      id = R.id.month_wv;
      WheelTextView monthWv = rootView.findViewById(id);
      if (monthWv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      id = R.id.year_wv;
      WheelTextView yearWv = rootView.findViewById(id);
      if (yearWv == null) {
        break missingId;
      }

      // Fields are public and final, so callers read views directly, and a returned binding never
      // holds a null reference.
      return new DialogDatePickerBinding((LinearLayout) rootView, dayWv, monthWv, tvCancel, tvTitle,
          tvYes, yearWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
