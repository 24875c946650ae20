/*
 * Wraps the photo picker dialog: a LinearLayout root with camera, photo album and cancel
 * TextViews. The two inflate overloads and bind form one path that ends in the private
 * constructor. bind can also be used alone on a view tree inflated elsewhere, as long as that tree
 * contains all three ids.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;

public final class DialogPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView photoAlbumBtn;

  private DialogPhotoPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraBtn,
      @NonNull TextView cancelBtn, @NonNull TextView photoAlbumBtn) {
    this.rootView = rootView;
    this.cameraBtn = cameraBtn;
    this.cancelBtn = cancelBtn;
    this.photoAlbumBtn = photoAlbumBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three children are required. With camera_btn present but cancel_btn absent, the block
    // exits at the second check, and photo_album_btn is never looked up.
    missingId: {
      id = R.id.camera_btn;
      TextView cameraBtn = rootView.findViewById(id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.photo_album_btn;
      TextView photoAlbumBtn = rootView.findViewById(id);
      if (photoAlbumBtn == null) {
        break missingId;
      }

      return new DialogPhotoPickerBinding((LinearLayout) rootView, cameraBtn, cancelBtn,
          photoAlbumBtn);
    }
    // A missing view surfaces as NullPointerException, and its message carries the resource name
    // that getResourceName returns for the stored id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
