/*
 * Connects the layout_music_using layout to six typed child references plus its ConstraintLayout
 * root. Both inflate overloads end in bind, and bind can also be used on a view tree built
 * elsewhere. It looks up ivCover, ivDelete, ivPlayState, ivVolume, sflCover and tvDesc in that
 * order and constructs the binding only when all six are present. The fields are final and set
 * once in the constructor, so a binding always refers to the same views.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.music.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class LayoutMusicUsingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final SuperFrameLayout sflCover;

  @NonNull
  public final TextView tvDesc;

  private LayoutMusicUsingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPlayState, @NonNull ImageView ivVolume,
      @NonNull SuperFrameLayout sflCover, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.ivPlayState = ivPlayState;
    this.ivVolume = ivVolume;
    this.sflCover = sflCover;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicUsingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicUsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false keeps the root detached but gives it parent's
    // layout params. When attachToParent is true the addView call below attaches it, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_music_using, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicUsingBinding bind(@NonNull View rootView) {
    // Updated just before each lookup so it names the view being searched for when a check fails.
    int id;
    // A break from this labeled block skips every later lookup and the return, landing on the
    // error path after it.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPlayState;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.sflCover;
      SuperFrameLayout sflCover = ViewBindings.findChildViewById(rootView, id);
      if (sflCover == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. A root that is not a ConstraintLayout
      // fails the cast.
      return new LayoutMusicUsingBinding((ConstraintLayout) rootView, ivCover, ivDelete, ivPlayState,
          ivVolume, sflCover, tvDesc);
    }
    // For instance, if ivVolume is absent, id equals R.id.ivVolume at the break and the thrown
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
