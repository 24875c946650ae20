/*
 * Wraps the item_increases_detail view tree with typed access to three BLTextViews under a
 * BLConstraintLayout root. Both inflate overloads end in bind, which finds each text view by id.
 * It returns the holder only if all three are present; otherwise it throws, naming the first
 * missing id.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class ItemIncreasesDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as BLConstraintLayout rather than a plain View.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView tvContent;

  @NonNull
  public final BLTextView tvState;

  @NonNull
  public final BLTextView tvTitle;

  private ItemIncreasesDetailBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView tvContent, @NonNull BLTextView tvState, @NonNull BLTextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncreasesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncreasesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation via addView, so the returned binding wraps the inflated
    // root; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_increases_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncreasesDetailBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order tvContent, tvState, tvTitle; when more than one is missing,
    // only the first appears in the exception.
    missingId: {
      id = R.id.tvContent;
      BLTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvState;
      BLTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BLTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed.
      return new ItemIncreasesDetailBinding((BLConstraintLayout) rootView, tvContent, tvState,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
