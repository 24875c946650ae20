/*
 * Binds the item_menu_passages layout: a ConstraintLayout root with two add images, more and move
 * images, two line views and a duration text. inflate builds the tree and hands it to bind. bind
 * looks up the seven children in the order they are declared and constructs the binding only when
 * none is null, so every public field is non-null once an object exists.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class ItemMenuPassagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPassagesBottom;

  @NonNull
  public final ImageView addPassagesTop;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMove;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final TextView tvDuration;

  private ItemMenuPassagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPassagesBottom, @NonNull ImageView addPassagesTop,
      @NonNull ImageView ivMore, @NonNull ImageView ivMove, @NonNull View line,
      @NonNull View lineBottom, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.addPassagesBottom = addPassagesBottom;
    this.addPassagesTop = addPassagesTop;
    this.ivMore = ivMore;
    this.ivMove = ivMove;
    this.line = line;
    this.lineBottom = lineBottom;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuPassagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuPassagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that the value passed on is the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.item_menu_passages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuPassagesBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below with id left at the failing step. For example, if
    // both iv_more and iv_move are absent, the third lookup fails first, so only iv_more is named.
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

      // Must match the layout id with its capital B exactly; a different case is a different
      // resource.
      id = R.id.line_Bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemMenuPassagesBinding((ConstraintLayout) rootView, addPassagesBottom,
          addPassagesTop, ivMore, ivMove, line, lineBottom, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
