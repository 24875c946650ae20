/*
 * Binds the layout for a selected album entry: a close button, an icon and two time labels on a
 * SuperConstraintLayout root. The inflate overloads build module_album_item_selected and delegate
 * to bind. bind resolves the four children in order and builds the holder, or throws naming the
 * first one it could not find.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class ModuleAlbumItemSelectedBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * The view with this id must be an AppCompatImageView; otherwise assigning the lookup result in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvClipTime;

  @NonNull
  public final TextView tvTime;

  private ModuleAlbumItemSelectedBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull ImageView icon, @NonNull TextView tvClipTime,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.icon = icon;
    this.tvClipTime = tvClipTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAlbumItemSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAlbumItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.module_album_item_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAlbumItemSelectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order btnClose, icon, tvClipTime, tvTime; the first null result leaves
    // its id in id and skips the rest.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvClipTime;
      TextView tvClipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClipTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ModuleAlbumItemSelectedBinding((SuperConstraintLayout) rootView, btnClose, icon,
          tvClipTime, tvTime);
    }
    // Uses the same message format as the other bindings, built from the resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
