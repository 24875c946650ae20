/*
 * Ties the lay_nav_font layout to typed fields: a LinearLayout root holding a cancel image and
 * four LinearLayout buttons for font color, family, gravity and size. inflate builds the tree and
 * hands it to bind, which finds each child by id in a fixed order and fails on the first one
 * missing. Callers then reach the buttons through the public fields.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLImageView;

public final class LayNavFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView btnFontCancel;

  @NonNull
  public final LinearLayout btnFontColor;

  @NonNull
  public final LinearLayout btnFontFamily;

  @NonNull
  public final LinearLayout btnFontGravity;

  @NonNull
  public final LinearLayout btnFontSize;

  @NonNull
  public final LinearLayout layFont;

  private LayNavFontBinding(@NonNull LinearLayout rootView, @NonNull BLImageView btnFontCancel,
      @NonNull LinearLayout btnFontColor, @NonNull LinearLayout btnFontFamily,
      @NonNull LinearLayout btnFontGravity, @NonNull LinearLayout btnFontSize,
      @NonNull LinearLayout layFont) {
    this.rootView = rootView;
    this.btnFontCancel = btnFontCancel;
    this.btnFontColor = btnFontColor;
    this.btnFontFamily = btnFontFamily;
    this.btnFontGravity = btnFontGravity;
    this.btnFontSize = btnFontSize;
    this.layFont = layFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayNavFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayNavFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_nav_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayNavFontBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so the block can be left with break and the
    // message below reports which id was absent. For example, it names btn_font_family when the
    // color button exists but the family one does not.
    missingId: {
      id = R.id.btn_font_cancel;
      BLImageView btnFontCancel = rootView.findViewById(id);
      if (btnFontCancel == null) {
        break missingId;
      }

      id = R.id.btn_font_color;
      LinearLayout btnFontColor = rootView.findViewById(id);
      if (btnFontColor == null) {
        break missingId;
      }

      id = R.id.btn_font_family;
      LinearLayout btnFontFamily = rootView.findViewById(id);
      if (btnFontFamily == null) {
        break missingId;
      }

      id = R.id.btn_font_gravity;
      LinearLayout btnFontGravity = rootView.findViewById(id);
      if (btnFontGravity == null) {
        break missingId;
      }

      id = R.id.btn_font_size;
      LinearLayout btnFontSize = rootView.findViewById(id);
      if (btnFontSize == null) {
        break missingId;
      }

      // layFont is not looked up: it is the root itself, so layFont and getRoot() return the same
      // object.
      LinearLayout layFont = (LinearLayout) rootView;

      return new LayNavFontBinding((LinearLayout) rootView, btnFontCancel, btnFontColor,
          btnFontFamily, btnFontGravity, btnFontSize, layFont);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
