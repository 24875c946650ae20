/*
 * Binds the dialog_common_tips layout, rooted in a SuperConstraintLayout, to a BLTextView and two
 * TextViews. inflate creates the tree detached, optionally adds it to a parent, and calls bind.
 * bind checks each child in a fixed order and returns the binding only when all three are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

public final class DialogCommonTipsBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final BLTextView tvKnow;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonTipsBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull BLTextView tvKnow, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvKnow = tvKnow;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the root itself for bind to cast; addView then needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // These ids are R.id.tvKnow, tvMessage and tvTitle exactly as written, so the layout's ids
      // must match these names for the lookups to succeed.
      id = R.id.tvKnow;
      // Needs a BLTextView here; a plain TextView under this id would fail the assignment with
      // ClassCastException rather than the missing-view error.
      BLTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast requires a SuperConstraintLayout root.
      return new DialogCommonTipsBinding((SuperConstraintLayout) rootView, tvKnow, tvMessage,
          tvTitle);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
