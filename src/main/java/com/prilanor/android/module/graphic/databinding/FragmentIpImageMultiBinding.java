/*
 * Wraps the fragment_ip_image_multi layout, whose root is a BLConstraintLayout, in an object
 * exposing nine child views as final fields. The children are two label frames with text and
 * indicator views, a divider, a confirm image and a FragmentContainerView. inflate creates the
 * tree and defers to bind. bind looks up the nine IDs in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first absent one.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Only bind can create instances, because the constructor is private; each field therefore holds a
 * view that was found.
 */
public final class FragmentIpImageMultiBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the BLConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class at this ID and callers get just View
   * methods without casting.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View figureHeadIndicator;

  /**
   * A FragmentContainerView, so a fragment manager can place fragments in it by this ID.
   */
  @NonNull
  public final FragmentContainerView flContainer;

  @NonNull
  public final FrameLayout flFigureHead;

  @NonNull
  public final FrameLayout flImageCategory;

  @NonNull
  public final View imageCategoryIndicator;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final BLTextView tvFigureHead;

  @NonNull
  public final BLTextView tvImageCategory;

  /**
   * Stores the root and the nine children exactly as bind passes them.
   */
  private FragmentIpImageMultiBinding(@NonNull BLConstraintLayout rootView, @NonNull View divider,
      @NonNull View figureHeadIndicator, @NonNull FragmentContainerView flContainer,
      @NonNull FrameLayout flFigureHead, @NonNull FrameLayout flImageCategory,
      @NonNull View imageCategoryIndicator, @NonNull AppCompatImageView ivConfirm,
      @NonNull BLTextView tvFigureHead, @NonNull BLTextView tvImageCategory) {
    this.rootView = rootView;
    this.divider = divider;
    this.figureHeadIndicator = figureHeadIndicator;
    this.flContainer = flContainer;
    this.flFigureHead = flFigureHead;
    this.flImageCategory = flImageCategory;
    this.imageCategoryIndicator = imageCategoryIndicator;
    this.ivConfirm = ivConfirm;
    this.tvFigureHead = tvFigureHead;
    this.tvImageCategory = tvImageCategory;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpImageMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIpImageMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so the return value is the layout's root; passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ip_image_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpImageMultiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from divider through tvImageCategory, so with divider and ivConfirm both
    // missing, divider is the one named in the error.
    missingId: {
      id = R.id.divider;
      // ViewBindings.findChildViewById searches below rootView, so these views must lie inside the
      // root.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.figureHeadIndicator;
      View figureHeadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (figureHeadIndicator == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FragmentContainerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flFigureHead;
      FrameLayout flFigureHead = ViewBindings.findChildViewById(rootView, id);
      if (flFigureHead == null) {
        break missingId;
      }

      id = R.id.flImageCategory;
      FrameLayout flImageCategory = ViewBindings.findChildViewById(rootView, id);
      if (flImageCategory == null) {
        break missingId;
      }

      id = R.id.imageCategoryIndicator;
      View imageCategoryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryIndicator == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tvFigureHead;
      BLTextView tvFigureHead = ViewBindings.findChildViewById(rootView, id);
      if (tvFigureHead == null) {
        break missingId;
      }

      id = R.id.tvImageCategory;
      BLTextView tvImageCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCategory == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a BLConstraintLayout.
      return new FragmentIpImageMultiBinding((BLConstraintLayout) rootView, divider,
          figureHeadIndicator, flContainer, flFigureHead, flImageCategory, imageCategoryIndicator,
          ivConfirm, tvFigureHead, tvImageCategory);
    }
    // The resource name of the failed ID, in package:type/entry form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
