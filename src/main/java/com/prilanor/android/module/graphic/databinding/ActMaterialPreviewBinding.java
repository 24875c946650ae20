/*
 * Connects the act_material_preview layout, whose root is a SuperFrameLayout, to typed fields for
 * its five required children. inflate builds the view tree and always goes through bind. bind
 * looks up each child ID in turn and builds the object only when every lookup succeeds. A missing
 * view produces a NullPointerException that names the missing resource.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.pager.DisTouchedViewPager;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ActMaterialPreviewBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SuperFrameLayout sflTitleBar;

  @NonNull
  public final TextView tvPageIndex;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final DisTouchedViewPager vpPreview;

  /**
   * Private, so instances come only from bind, and every argument has already been checked for
   * null.
   */
  private ActMaterialPreviewBinding(@NonNull SuperFrameLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull SuperFrameLayout sflTitleBar,
      @NonNull TextView tvPageIndex, @NonNull TextView tvVolume,
      @NonNull DisTouchedViewPager vpPreview) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.sflTitleBar = sflTitleBar;
    this.tvPageIndex = tvPageIndex;
    this.tvVolume = tvVolume;
    this.vpPreview = vpPreview;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false, so this returns the layout root; the parent
    // only shapes its layout params until the optional addView below.
    View root = inflater.inflate(R.layout.act_material_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMaterialPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block. A full success returns from inside
    // it, so the lines after the block form the error path only.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sflTitleBar;
      SuperFrameLayout sflTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (sflTitleBar == null) {
        break missingId;
      }

      id = R.id.tvPageIndex;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.vpPreview;
      // vpPreview is checked last. The object is built only after this lookup also returns a
      // non-null view.
      DisTouchedViewPager vpPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpPreview == null) {
        break missingId;
      }

      // The cast needs the layout's top-level element to be a SuperFrameLayout. Any other root
      // type throws a ClassCastException at this point, after the child lookups.
      return new ActMaterialPreviewBinding((SuperFrameLayout) rootView, ivClose, sflTitleBar,
          tvPageIndex, tvVolume, vpPreview);
    }
    // id still holds the last ID tried. A missing tvVolume, for example, yields a message ending
    // in id/tvVolume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
