/*
 * Binds the dialog_ip_figure layout, a BLConstraintLayout holding a close image and two text views
 * for album and record. inflate builds the tree and passes it to bind. bind fetches the three
 * children by id and stops at the first missing one with a NullPointerException naming it;
 * otherwise it returns a holder with all fields set.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.noober.background.view.BLConstraintLayout;

public final class DialogIpFigureBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvRecord;

  private DialogIpFigureBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvAlbum, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAlbum = tvAlbum;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIpFigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIpFigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent supplies layout params only.
    View root = inflater.inflate(R.layout.dialog_ip_figure, parent, false);
    // A non-null parent is required when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIpFigureBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves the failing id behind. ivClose is checked
    // first, then tvAlbum, then tvRecord.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // This throws ClassCastException if rootView is a different layout type.
      return new DialogIpFigureBinding((BLConstraintLayout) rootView, ivClose, tvAlbum, tvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
