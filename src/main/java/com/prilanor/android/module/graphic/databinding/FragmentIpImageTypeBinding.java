/*
 * Binds a layout rooted in a BLConstraintLayout and exposes nine children as final fields: three
 * plain Views, a FragmentContainerView, an AppCompatImageView, two FrameLayouts and two
 * BLTextViews. Both inflate overloads end in bind, which looks each child up by id in field order.
 * It passes them all to the private constructor only when every lookup succeeds. The first missing
 * child stops the search and is reported by resource name in a NullPointerException, so a
 * partially filled binding is never created.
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

public final class FragmentIpImageTypeBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View divider;

  /**
   * The binding holds only the reference to this FragmentContainerView and adds no fragment to it
   * itself.
   */
  @NonNull
  public final FragmentContainerView flContainer;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final FrameLayout llFigure2D;

  @NonNull
  public final FrameLayout llImage;

  @NonNull
  public final View selectFigure2D;

  @NonNull
  public final View selectImage;

  @NonNull
  public final BLTextView tvFigure2D;

  @NonNull
  public final BLTextView tvImage;

  /**
   * Private, so every instance comes from bind, with all nine arguments already checked non-null.
   */
  private FragmentIpImageTypeBinding(@NonNull BLConstraintLayout rootView, @NonNull View divider,
      @NonNull FragmentContainerView flContainer, @NonNull AppCompatImageView ivConfirm,
      @NonNull FrameLayout llFigure2D, @NonNull FrameLayout llImage, @NonNull View selectFigure2D,
      @NonNull View selectImage, @NonNull BLTextView tvFigure2D, @NonNull BLTextView tvImage) {
    this.rootView = rootView;
    this.divider = divider;
    this.flContainer = flContainer;
    this.ivConfirm = ivConfirm;
    this.llFigure2D = llFigure2D;
    this.llImage = llImage;
    this.selectFigure2D = selectFigure2D;
    this.selectImage = selectImage;
    this.tvFigure2D = tvFigure2D;
    this.tvImage = tvImage;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIpImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the binding controls attachment itself. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_ip_image_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpImageTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups follow field order. If divider through llImage are found but selectFigure2D is
      // not, the break leaves id at R.id.selectFigure2D and the remaining lookups never run.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FragmentContainerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.llFigure2D;
      FrameLayout llFigure2D = ViewBindings.findChildViewById(rootView, id);
      if (llFigure2D == null) {
        break missingId;
      }

      id = R.id.llImage;
      FrameLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.selectFigure2D;
      View selectFigure2D = ViewBindings.findChildViewById(rootView, id);
      if (selectFigure2D == null) {
        break missingId;
      }

      id = R.id.selectImage;
      View selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.tvFigure2D;
      BLTextView tvFigure2D = ViewBindings.findChildViewById(rootView, id);
      if (tvFigure2D == null) {
        break missingId;
      }

      id = R.id.tvImage;
      BLTextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The cast requires the root to be a
      // BLConstraintLayout.
      return new FragmentIpImageTypeBinding((BLConstraintLayout) rootView, divider, flContainer,
          ivConfirm, llFigure2D, llImage, selectFigure2D, selectImage, tvFigure2D, tvImage);
    }
    // Converts the failing id to its resource name, which is appended to the fixed prefix to form
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
