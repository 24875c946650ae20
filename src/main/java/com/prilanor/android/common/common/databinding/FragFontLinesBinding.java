/*
 * Binds the frag_font_lines layout, exposing a TickSeekBar and a pair of TextViews that sit under
 * a LinearLayout root. Inflation always passes through bind, which searches for the three views in
 * a fixed order and throws a NullPointerException naming the first id it cannot find.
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
import com.prilanor.android.progressive.tickseek.TickSeekBar;

public final class FragFontLinesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TickSeekBar seekBarStroke;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  /**
   * Used only by bind, once all three child views have been found.
   */
  private FragFontLinesBinding(@NonNull LinearLayout rootView, @NonNull TickSeekBar seekBarStroke,
      @NonNull TextView tvMax, @NonNull TextView tvMin) {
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
  public static FragFontLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies the root's layout params without attaching it. When attachToParent is true,
    // the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.frag_font_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontLinesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out keeps id at the view that failed, so the code after the block can name it. With
    // tv_max absent, that id is reported and tv_min is never searched.
    missingId: {
      id = R.id.seekBarStroke;
      TickSeekBar seekBarStroke = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStroke == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragFontLinesBinding((LinearLayout) rootView, seekBarStroke, tvMax, tvMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
