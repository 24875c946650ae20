/*
 * Binds layout_music_empty, whose root holds three required views: an ImageView, a BLTextView and
 * a TextView. inflate creates the tree and delegates to bind. bind finds each view by ID and
 * builds the binding only if all three are present, throwing otherwise.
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
import com.noober.background.view.BLTextView;

public final class LayoutMusicEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final BLTextView tvExtractMusic;

  @NonNull
  public final TextView tvPrompt;

  private LayoutMusicEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmotion,
      @NonNull BLTextView tvExtractMusic, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.ivEmotion = ivEmotion;
    this.tvExtractMusic = tvExtractMusic;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. addView below does that when attachToParent is
    // true, and that path requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_music_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivEmotion, tvExtractMusic, tvPrompt. The first null exits the block
    // with id still set to that view's ID.
    missingId: {
      id = R.id.ivEmotion;
      ImageView ivEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.tvExtractMusic;
      BLTextView tvExtractMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvExtractMusic == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root of the bound tree is
      // some other type.
      return new LayoutMusicEmptyBinding((ConstraintLayout) rootView, ivEmotion, tvExtractMusic,
          tvPrompt);
    }
    // Example: a tree with ivEmotion but no tvExtractMusic breaks on the second check, so the
    // message names tvExtractMusic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
