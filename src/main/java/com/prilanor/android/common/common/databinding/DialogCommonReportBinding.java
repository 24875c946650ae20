/*
 * Wraps the report dialog layout so callers reach its views through typed final fields instead of
 * repeated lookups. The root is a LinearLayout that holds a RecyclerViewWrapper list and a cancel
 * TextView. Both inflate overloads end in bind. bind is the only place that finds the children and
 * calls the private constructor.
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
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class DialogCommonReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvReport;

  @NonNull
  public final TextView tvCancel;

  private DialogCommonReportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewWrapper rvReport, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvReport = rvReport;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view, and
    // attachment is then done by hand. With attachToParent true, parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_common_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. When a view is missing, the break leaves id
    // naming that view, and the message below reports it.
    missingId: {
      id = R.id.rv_report;
      RecyclerViewWrapper rvReport = rootView.findViewById(id);
      if (rvReport == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type fails here with
      // ClassCastException, after both children were found.
      return new DialogCommonReportBinding((LinearLayout) rootView, rvReport, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
