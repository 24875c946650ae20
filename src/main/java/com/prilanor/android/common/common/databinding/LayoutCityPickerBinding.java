/*
 * Gives typed access to the layout_city_picker layout: a result text and two wheel views, one for
 * province and one for city. Inflation and external roots both go through bind, which checks the
 * three children and builds the binding only when all are present.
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
import com.prilanor.android.view.common.wheel2.WheelView2;

public final class LayoutCityPickerBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; a root of another type fails in bind with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView result;

  @NonNull
  public final WheelView2 wvCity;

  @NonNull
  public final WheelView2 wvProvince;

  private LayoutCityPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView result,
      @NonNull WheelView2 wvCity, @NonNull WheelView2 wvProvince) {
    this.rootView = rootView;
    this.result = result;
    this.wvCity = wvCity;
    this.wvProvince = wvProvince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by hand below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.layout_city_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCityPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the child that was missing; with
    // result present but wvCity absent, the message names wvCity.
    missingId: {
      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.wvCity;
      WheelView2 wvCity = ViewBindings.findChildViewById(rootView, id);
      if (wvCity == null) {
        break missingId;
      }

      id = R.id.wvProvince;
      WheelView2 wvProvince = ViewBindings.findChildViewById(rootView, id);
      if (wvProvince == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so the constructor never receives a null
      // child.
      return new LayoutCityPickerBinding((LinearLayout) rootView, result, wvCity, wvProvince);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
