/*
 * Wraps the share dialog container: a ConstraintLayout root holding two RecyclerViewWrapper lists,
 * a title TextView, a cancel TextView and a plain View held as viewLine. inflate and bind form one
 * path. bind requires all five children and builds the binding through the private constructor,
 * the only place the fields are assigned.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class DialogShareWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvShareOperating;

  @NonNull
  public final RecyclerViewWrapper rvSharePlatform;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so the lookup only checks that some view with this id exists, and
   * widget-specific calls need a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * rvShareOperating and rvSharePlatform share a type, so swapping them in a call compiles but
   * binds the two lists the wrong way round.
   */
  private DialogShareWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper rvShareOperating,
      @NonNull RecyclerViewWrapper rvSharePlatform, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvShareOperating = rvShareOperating;
    this.rvSharePlatform = rvSharePlatform;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards keeps bind working on the inflated root.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_share_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareWrapperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order and stop at the first miss. If rvSharePlatform is absent, id
    // holds R.id.rvSharePlatform, and tvCancel, tvTitle and viewLine are not searched.
    missingId: {
      id = R.id.rvShareOperating;
      RecyclerViewWrapper rvShareOperating = rootView.findViewById(id);
      if (rvShareOperating == null) {
        break missingId;
      }

      id = R.id.rvSharePlatform;
      RecyclerViewWrapper rvSharePlatform = rootView.findViewById(id);
      if (rvSharePlatform == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // children were found.
      return new DialogShareWrapperBinding((ConstraintLayout) rootView, rvShareOperating,
          rvSharePlatform, tvCancel, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
