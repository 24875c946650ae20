/*
 * Gives typed access to the item_editor_section layout. Its ConstraintLayout root holds an
 * EditText, a RecyclerViewWrapper named spanList, four image views, a duration text view and four
 * plain views typed only as View. Inflating creates the tree and hands the root to bind, which
 * resolves all eleven children by id in declaration order. It builds the instance only after every
 * one is found. The fields are final and set once in the private constructor, so a binding refers
 * to the same views for its whole lifetime.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ItemEditorSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPassagesBottom;

  @NonNull
  public final ImageView addPassagesTop;

  @NonNull
  public final EditText editor;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMove;

  /**
   * line, lineBottom, menuBack and selectBack are bound as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View menuBack;

  @NonNull
  public final View selectBack;

  @NonNull
  public final RecyclerViewWrapper spanList;

  @NonNull
  public final TextView tvDuration;

  private ItemEditorSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPassagesBottom, @NonNull ImageView addPassagesTop,
      @NonNull EditText editor, @NonNull ImageView ivMore, @NonNull ImageView ivMove,
      @NonNull View line, @NonNull View lineBottom, @NonNull View menuBack,
      @NonNull View selectBack, @NonNull RecyclerViewWrapper spanList,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.addPassagesBottom = addPassagesBottom;
    this.addPassagesTop = addPassagesTop;
    this.editor = editor;
    this.ivMore = ivMore;
    this.ivMove = ivMove;
    this.line = line;
    this.lineBottom = lineBottom;
    this.menuBack = menuBack;
    this.selectBack = selectBack;
    this.spanList = spanList;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_editor_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A null result breaks out of the labelled block with id
    // still naming that view, and the lookups stop there, so later views are not searched.
    missingId: {
      id = R.id.add_passages_bottom;
      ImageView addPassagesBottom = ViewBindings.findChildViewById(rootView, id);
      if (addPassagesBottom == null) {
        break missingId;
      }

      id = R.id.add_passages_top;
      ImageView addPassagesTop = ViewBindings.findChildViewById(rootView, id);
      if (addPassagesTop == null) {
        break missingId;
      }

      id = R.id.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_Bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.menu_back;
      View menuBack = ViewBindings.findChildViewById(rootView, id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.select_back;
      View selectBack = ViewBindings.findChildViewById(rootView, id);
      if (selectBack == null) {
        break missingId;
      }

      id = R.id.spanList;
      RecyclerViewWrapper spanList = ViewBindings.findChildViewById(rootView, id);
      if (spanList == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups succeeded. The root is cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ItemEditorSectionBinding((ConstraintLayout) rootView, addPassagesBottom,
          addPassagesTop, editor, ivMore, ivMove, line, lineBottom, menuBack, selectBack, spanList,
          tvDuration);
    }
    // Only the first missing id is reported; once it is restored, rebinding may then report the
    // next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
