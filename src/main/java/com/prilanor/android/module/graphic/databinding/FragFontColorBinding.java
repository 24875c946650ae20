/*
 * Binds the eleven child views of the frag_font_color layout to fields of a holder whose root is a
 * ConstraintLayout. The Fill, Stroke and Text ids each have a ConstraintLayout, a
 * RecyclerViewWrapper and a TextView. Stroke also has a TickSeekBar and a second TextView. inflate
 * produces the root, and bind fetches every id in a fixed order. It returns a binding only when
 * none is missing; otherwise the first absent id is named in a NullPointerException.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.graphic.R;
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

  /**
   * Looked up as RecyclerViewWrapper, so the view under rvFill must be that class or a subclass
   * for bind to succeed; rvStroke and rvText follow the same rule.
   */
  @NonNull
  public final RecyclerViewWrapper rvFill;

  @NonNull
  public final RecyclerViewWrapper rvStroke;

  @NonNull
  public final RecyclerViewWrapper rvText;

  /**
   * Looked up as TickSeekBar, so a view of another class under seekBarStroke makes bind throw
   * ClassCastException, not the missing-view error.
   */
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
   * Reached only from bind after all eleven lookups succeed, so no field is ever null. It stores
   * the views as given.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind always gets the layout's own root. The parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_font_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if clFill, clStroke and clText exist but rvFill does not, the block is left with id
   * equal to R.id.rvFill. rvStroke and every later id are never searched, and the message names
   * rvFill. findViewById searches rootView as well as its descendants, so an id set on the root
   * itself also matches.
   */
  @NonNull
  public static FragFontColorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.clFill;
      ConstraintLayout clFill = rootView.findViewById(id);
      if (clFill == null) {
        break missingId;
      }

      id = R.id.clStroke;
      ConstraintLayout clStroke = rootView.findViewById(id);
      if (clStroke == null) {
        break missingId;
      }

      id = R.id.clText;
      ConstraintLayout clText = rootView.findViewById(id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.rvFill;
      RecyclerViewWrapper rvFill = rootView.findViewById(id);
      if (rvFill == null) {
        break missingId;
      }

      id = R.id.rvStroke;
      RecyclerViewWrapper rvStroke = rootView.findViewById(id);
      if (rvStroke == null) {
        break missingId;
      }

      id = R.id.rvText;
      RecyclerViewWrapper rvText = rootView.findViewById(id);
      if (rvText == null) {
        break missingId;
      }

      id = R.id.seekBarStroke;
      TickSeekBar seekBarStroke = rootView.findViewById(id);
      if (seekBarStroke == null) {
        break missingId;
      }

      id = R.id.tvFill;
      TextView tvFill = rootView.findViewById(id);
      if (tvFill == null) {
        break missingId;
      }

      id = R.id.tvStroke;
      TextView tvStroke = rootView.findViewById(id);
      if (tvStroke == null) {
        break missingId;
      }

      id = R.id.tvStrokeTips;
      TextView tvStrokeTips = rootView.findViewById(id);
      if (tvStrokeTips == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragFontColorBinding((ConstraintLayout) rootView, clFill, clStroke, clText, rvFill,
          rvStroke, rvText, seekBarStroke, tvFill, tvStroke, tvStrokeTips, tvText);
    }
    // getResourceName gives the package:id/entry form of the id, so the error shows which view is
    // absent, for example rvFill in the case traced above bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
