/*
 * Holds typed references to the views of the dialog_viedeo_composite_error layout, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up all thirteen required children in a fixed order and passes them, with
 * the ConstraintLayout root, to the private constructor. A binding therefore exists only once
 * every child has been found, and the first absent id aborts with a NullPointerException naming
 * that id. All fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLTextView;

public final class DialogViedeoCompositeErrorBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBack;

  @NonNull
  public final View bottomLine;

  /**
   * ConstraintLayout Group helpers: a visibility change on a group applies to the views it
   * references in the layout.
   */
  @NonNull
  public final Group groupOpen;

  @NonNull
  public final Group groupPrice;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final BLTextView tvIncrease;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPreOpen;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private DialogViedeoCompositeErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBack, @NonNull View bottomLine, @NonNull Group groupOpen,
      @NonNull Group groupPrice, @NonNull AppCompatImageView ivClose, @NonNull RecyclerView list,
      @NonNull BLTextView tvConfirm, @NonNull TextView tvContent, @NonNull BLTextView tvIncrease,
      @NonNull TextView tvOpen, @NonNull TextView tvPreOpen, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBack = bottomBack;
    this.bottomLine = bottomLine;
    this.groupOpen = groupOpen;
    this.groupPrice = groupPrice;
    this.ivClose = ivClose;
    this.list = list;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvIncrease = tvIncrease;
    this.tvOpen = tvOpen;
    this.tvPreOpen = tvPreOpen;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViedeoCompositeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViedeoCompositeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent, while the actual add happens in the step below. attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_viedeo_composite_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViedeoCompositeErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves the block, id names
    // exactly the view that failed. For example, if only bottom_line is absent, the bottomBack
    // search succeeds, id becomes R.id.bottom_line, that lookup returns null, and the break
    // reports that name.
    missingId: {
      id = R.id.bottomBack;
      View bottomBack = ViewBindings.findChildViewById(rootView, id);
      if (bottomBack == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.groupOpen;
      Group groupOpen = ViewBindings.findChildViewById(rootView, id);
      if (groupOpen == null) {
        break missingId;
      }

      id = R.id.groupPrice;
      Group groupPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvIncrease;
      BLTextView tvIncrease = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrease == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvPreOpen;
      TextView tvPreOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvPreOpen == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogViedeoCompositeErrorBinding((ConstraintLayout) rootView, bottomBack,
          bottomLine, groupOpen, groupPrice, ivClose, list, tvConfirm, tvContent, tvIncrease,
          tvOpen, tvPreOpen, tvPrice, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
