/*
 * Binds the view_layers_control layout's container and its hide and visible state labels to
 * fields. inflate places the layout's contents directly in the supplied parent and binds that
 * parent, so the parent becomes the root. bind can also run on any view that already holds these
 * ids.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class ViewLayersControlBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate, it is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BLLinearLayout layersContainer;

  @NonNull
  public final BLTextView tvStateHide;

  @NonNull
  public final BLTextView tvStateVisible;

  private ViewLayersControlBinding(@NonNull View rootView,
      @NonNull BLLinearLayout layersContainer, @NonNull BLTextView tvStateHide,
      @NonNull BLTextView tvStateVisible) {
    this.rootView = rootView;
    this.layersContainer = layersContainer;
    this.tvStateHide = tvStateHide;
    this.tvStateVisible = tvStateVisible;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayersControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws at once with the message parent, since there would be nothing to
    // inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Inflating into parent attaches the children there, which is why bind searches parent rather
    // than a returned view.
    inflater.inflate(R.layout.view_layers_control, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLayersControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.layersContainer;
      BLLinearLayout layersContainer = ViewBindings.findChildViewById(rootView, id);
      if (layersContainer == null) {
        break missingId;
      }

      id = R.id.tvStateHide;
      BLTextView tvStateHide = ViewBindings.findChildViewById(rootView, id);
      if (tvStateHide == null) {
        break missingId;
      }

      id = R.id.tvStateVisible;
      BLTextView tvStateVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvStateVisible == null) {
        break missingId;
      }

      return new ViewLayersControlBinding(rootView, layersContainer, tvStateHide, tvStateVisible);
    }
    // id is the first lookup that failed; with layersContainer present and tvStateHide missing,
    // the message names tvStateHide, and tvStateVisible is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
