/*
 * Binds the activity_subscribe_setting layout, whose LinearLayout root must contain a SwitchCompat
 * with id swNotDisturb. Inflating passes the root to bind. bind either returns a binding holding
 * that switch or throws with the id's resource name when the switch is absent.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.message.R;

public final class ActivitySubscribeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swNotDisturb;

  private ActivitySubscribeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat swNotDisturb) {
    this.rootView = rootView;
    this.swNotDisturb = swNotDisturb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. With attachToParent true the code adds the root itself, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscribe_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. id is set first so the throw below can name it if the search returns
      // null.
      id = R.id.swNotDisturb;
      SwitchCompat swNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (swNotDisturb == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails.
      return new ActivitySubscribeSettingBinding((LinearLayout) rootView, swNotDisturb);
    }
    // Reached only through the break, when the switch lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
