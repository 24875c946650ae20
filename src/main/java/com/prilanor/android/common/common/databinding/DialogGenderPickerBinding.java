/*
 * Wraps the gender picker dialog: a LinearLayout root with four TextViews for the female, male,
 * private and cancel choices. Callers get an instance through inflate or bind. bind resolves each
 * child by id and either returns a fully populated binding or throws.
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

public final class DialogGenderPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvPrivate;

  private DialogGenderPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvFemale, @NonNull TextView tvMale, @NonNull TextView tvPrivate) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvPrivate = tvPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a caller that wants attachment
    // must pass a container.
    View root = inflater.inflate(R.layout.dialog_gender_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order tv_cancel, tv_female, tv_male, tv_private. The first missing one
    // decides the reported id, and later ids are never looked up.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = rootView.findViewById(id);
      if (tvPrivate == null) {
        break missingId;
      }

      return new DialogGenderPickerBinding((LinearLayout) rootView, tvCancel, tvFemale, tvMale,
          tvPrivate);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
