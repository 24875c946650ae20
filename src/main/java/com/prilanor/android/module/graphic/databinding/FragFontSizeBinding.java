/*
 * Binds the frag_font_size layout: a LinearLayout root holding a TickSeekBar and two TextViews,
 * tv_max and tv_min. bind resolves the three views in the order seekBarStroke, tv_max, tv_min and
 * throws naming the first missing one. Otherwise it wraps them together with the cast root.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.progressive.tickseek.TickSeekBar;

public final class FragFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TickSeekBar seekBarStroke;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  /**
   * Private; only bind constructs it, after each view is found.
   */
  private FragFontSizeBinding(@NonNull LinearLayout rootView,
      @NonNull TickSeekBar seekBarStroke, @NonNull TextView tvMax, @NonNull TextView tvMin) {
    this.rootView = rootView;
    this.seekBarStroke = seekBarStroke;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. A true attachToParent adds the root afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontSizeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first missing one.
    int id;
    missingId: {
      // This id is camel case, unlike tv_max and tv_min, so its resource name in an error reads
      // id/seekBarStroke.
      id = R.id.seekBarStroke;
      TickSeekBar seekBarStroke = rootView.findViewById(id);
      if (seekBarStroke == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragFontSizeBinding((LinearLayout) rootView, seekBarStroke, tvMax, tvMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
