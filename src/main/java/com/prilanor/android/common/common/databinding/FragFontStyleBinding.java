/*
 * Binds the frag_font_style layout, a ConstraintLayout root with fourteen required child views: a
 * Space, TextViews, ImageViews, views of the RecyclerViewWrapper and DragRefreshRecyclerView
 * types, and a SeekBar. Both inflate overloads reach bind, which searches the views one at a time
 * in the order of the fields. On the first one absent, it throws a NullPointerException naming
 * that resource id instead of returning a partly filled binding.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragFontStyleBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final TextView btnArrangement;

  @NonNull
  public final TextView btnColor;

  @NonNull
  public final TextView btnFill;

  @NonNull
  public final ImageView btnPositionCenter;

  @NonNull
  public final ImageView btnPositionLeft;

  @NonNull
  public final ImageView btnPositionRight;

  @NonNull
  public final TextView btnStroke;

  @NonNull
  public final RecyclerViewWrapper rvColor;

  @NonNull
  public final DragRefreshRecyclerView rvStyle;

  @NonNull
  public final RecyclerViewWrapper rvTypeface;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressName;

  /**
   * Private and reached only from bind once all fourteen lookups succeed, so every field is
   * non-null.
   */
  private FragFontStyleBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottom,
      @NonNull TextView btnArrangement, @NonNull TextView btnColor, @NonNull TextView btnFill,
      @NonNull ImageView btnPositionCenter, @NonNull ImageView btnPositionLeft,
      @NonNull ImageView btnPositionRight, @NonNull TextView btnStroke,
      @NonNull RecyclerViewWrapper rvColor, @NonNull DragRefreshRecyclerView rvStyle,
      @NonNull RecyclerViewWrapper rvTypeface, @NonNull SeekBar seekbar,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressName) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnArrangement = btnArrangement;
    this.btnColor = btnColor;
    this.btnFill = btnFill;
    this.btnPositionCenter = btnPositionCenter;
    this.btnPositionLeft = btnPositionLeft;
    this.btnPositionRight = btnPositionRight;
    this.btnStroke = btnStroke;
    this.rvColor = rvColor;
    this.rvStyle = rvStyle;
    this.rvTypeface = rvTypeface;
    this.seekbar = seekbar;
    this.tvProgress = tvProgress;
    this.tvProgressName = tvProgressName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for the root's layout params. Attaching is done separately below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_font_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontStyleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Only the first missing view is reported. If both rvColor and seekbar are absent, the break
    // after rvColor leaves id at R.id.rvColor, and seekbar is never searched.
    missingId: {
      id = R.id.bottom;
      // The lookup's return type is inferred from the assignment, so a view with this id but of
      // another type fails here with ClassCastException rather than with the missing-view
      // exception below. The same holds for each lookup.
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnArrangement;
      TextView btnArrangement = ViewBindings.findChildViewById(rootView, id);
      if (btnArrangement == null) {
        break missingId;
      }

      id = R.id.btnColor;
      TextView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnFill;
      TextView btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btnPositionCenter;
      ImageView btnPositionCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnPositionCenter == null) {
        break missingId;
      }

      id = R.id.btnPositionLeft;
      ImageView btnPositionLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnPositionLeft == null) {
        break missingId;
      }

      id = R.id.btnPositionRight;
      ImageView btnPositionRight = ViewBindings.findChildViewById(rootView, id);
      if (btnPositionRight == null) {
        break missingId;
      }

      id = R.id.btnStroke;
      TextView btnStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnStroke == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerViewWrapper rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      DragRefreshRecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.rvTypeface;
      RecyclerViewWrapper rvTypeface = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeface == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressName;
      TextView tvProgressName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressName == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; this return skips the throw.
      return new FragFontStyleBinding((ConstraintLayout) rootView, bottom, btnArrangement, btnColor,
          btnFill, btnPositionCenter, btnPositionLeft, btnPositionRight, btnStroke, rvColor, rvStyle,
          rvTypeface, seekbar, tvProgress, tvProgressName);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
