/*
 * Wraps the region picker dialog: province, city and district WheelTextView wheels plus cancel and
 * confirm TextViews under a LinearLayout root. inflate builds the view tree and passes it to bind.
 * bind finds the five children by id and exposes them in final public fields. The root stays
 * private and is reached only through getRoot.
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

public final class DialogRegionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelTextView cityWv;

  @NonNull
  public final WheelTextView districtWv;

  @NonNull
  public final WheelTextView provinceWv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvYes;

  /**
   * Parameters come in field order: city, district, province, then cancel and yes. The three
   * wheels share one type, so swapping them still compiles but binds the wrong views.
   */
  private DialogRegionPickerBinding(@NonNull LinearLayout rootView, @NonNull WheelTextView cityWv,
      @NonNull WheelTextView districtWv, @NonNull WheelTextView provinceWv,
      @NonNull TextView tvCancel, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.cityWv = cityWv;
    this.districtWv = districtWv;
    this.provinceWv = provinceWv;
    this.tvCancel = tvCancel;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind always receives the inflated root. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_region_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is city_wv, district_wv, province_wv, tv_cancel, tv_yes. If district_wv is
    // missing, the message names district_wv and the remaining three are never searched.
    missingId: {
      id = R.id.city_wv;
      WheelTextView cityWv = rootView.findViewById(id);
      if (cityWv == null) {
        break missingId;
      }

      id = R.id.district_wv;
      WheelTextView districtWv = rootView.findViewById(id);
      if (districtWv == null) {
        break missingId;
      }

      id = R.id.province_wv;
      WheelTextView provinceWv = rootView.findViewById(id);
      if (provinceWv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five children
      // were found.
      return new DialogRegionPickerBinding((LinearLayout) rootView, cityWv, districtWv, provinceWv,
          tvCancel, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
