/*
 * Binds the frag_font_color layout: a ConstraintLayout root holding three sections, each with its
 * own ConstraintLayout, list and label. The lists are RecyclerViewWrappers for fill, stroke and
 * text, and the labels are TextViews. The stroke section also has a TickSeekBar and a tips label.
 * inflate passes its root to bind, which must resolve all eleven children before the private
 * constructor runs. Every field is final and non-null, so code using the binding can read any of
 * them without checks.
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
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragFontColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFill;

  @NonNull
  public final ConstraintLayout clStroke;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final RecyclerViewWrapper rvFill;

  @NonNull
  public final RecyclerViewWrapper rvStroke;

  @NonNull
  public final RecyclerViewWrapper rvText;

  @NonNull
  public final TickSeekBar seekBarStroke;

  @NonNull
  public final TextView tvFill;

  @NonNull
  public final TextView tvStroke;

  @NonNull
  public final TextView tvStrokeTips;

  @NonNull
  public final TextView tvText;

  /**
   * The parameter order must match the argument order at the call in bind. Three parameters share
   * each of the ConstraintLayout and RecyclerViewWrapper types, and four are TextViews, so a swap
   * would compile but bind the wrong views.
   */
  private FragFontColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFill, @NonNull ConstraintLayout clStroke,
      @NonNull ConstraintLayout clText, @NonNull RecyclerViewWrapper rvFill,
      @NonNull RecyclerViewWrapper rvStroke, @NonNull RecyclerViewWrapper rvText,
      @NonNull TickSeekBar seekBarStroke, @NonNull TextView tvFill, @NonNull TextView tvStroke,
      @NonNull TextView tvStrokeTips, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clFill = clFill;
    this.clStroke = clStroke;
    this.clText = clText;
    this.rvFill = rvFill;
    this.rvStroke = rvStroke;
    this.rvText = rvText;
    this.seekBarStroke = seekBarStroke;
    this.tvFill = tvFill;
    this.tvStroke = tvStroke;
    this.tvStrokeTips = tvStrokeTips;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflated root itself is returned, and it is attached below only
    // if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_font_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontColorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Eleven lookups run in declaration order. If the first ten succeed and tvText is missing, id
    // still equals R.id.tvText when the break leaves the block, so the exception names tvText.
    missingId: {
      id = R.id.clFill;
      ConstraintLayout clFill = ViewBindings.findChildViewById(rootView, id);
      if (clFill == null) {
        break missingId;
      }

      id = R.id.clStroke;
      ConstraintLayout clStroke = ViewBindings.findChildViewById(rootView, id);
      if (clStroke == null) {
        break missingId;
      }

      id = R.id.clText;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.rvFill;
      RecyclerViewWrapper rvFill = ViewBindings.findChildViewById(rootView, id);
      if (rvFill == null) {
        break missingId;
      }

      id = R.id.rvStroke;
      RecyclerViewWrapper rvStroke = ViewBindings.findChildViewById(rootView, id);
      if (rvStroke == null) {
        break missingId;
      }

      id = R.id.rvText;
      RecyclerViewWrapper rvText = ViewBindings.findChildViewById(rootView, id);
      if (rvText == null) {
        break missingId;
      }

      id = R.id.seekBarStroke;
      TickSeekBar seekBarStroke = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStroke == null) {
        break missingId;
      }

      id = R.id.tvFill;
      TextView tvFill = ViewBindings.findChildViewById(rootView, id);
      if (tvFill == null) {
        break missingId;
      }

      id = R.id.tvStroke;
      TextView tvStroke = ViewBindings.findChildViewById(rootView, id);
      if (tvStroke == null) {
        break missingId;
      }

      id = R.id.tvStrokeTips;
      TextView tvStrokeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeTips == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root has a
      // different type.
      return new FragFontColorBinding((ConstraintLayout) rootView, clFill, clStroke, clText, rvFill,
          rvStroke, rvText, seekBarStroke, tvFill, tvStroke, tvStrokeTips, tvText);
    }
    // Only the first missing id is reported, so fixing one missing view can expose the next one on
    // the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
