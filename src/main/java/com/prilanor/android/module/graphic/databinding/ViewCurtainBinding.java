/*
 * Binds the view_curtain layout's back image, blurred cover image and two stroke text views to
 * fields. inflate puts the layout's contents straight into the given parent and binds that parent,
 * so getRoot returns the caller's ViewGroup. bind looks up the four views in a fixed order and
 * throws, naming the first id it cannot find.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.text.StrokeTextView;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.widget.BlurBackImageView;

public final class ViewCurtainBinding implements ViewBinding {
  /**
   * Whatever view bind was given; after inflate it is the parent passed in, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BlurBackImageView ivCover;

  @NonNull
  public final StrokeTextView tvSub;

  @NonNull
  public final StrokeTextView tvTitle;

  private ViewCurtainBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull BlurBackImageView ivCover, @NonNull StrokeTextView tvSub,
      @NonNull StrokeTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurtainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and then used as the binding root;
    // a null parent throws with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, which is why bind searches parent next.
    inflater.inflate(R.layout.view_curtain, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCurtainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCover;
      BlurBackImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvSub;
      StrokeTextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewCurtainBinding(rootView, ivBack, ivCover, tvSub, tvTitle);
    }
    // Reached only via a break, so id names the failed lookup; for example, tvSub when ivBack and
    // ivCover were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
