/*
 * Binds the dialog_music_volume layout. inflate builds the view tree under a ConstraintLayout
 * root, and bind looks up six children by id and hands them to the private constructor, so each
 * public field is set once and is never null afterwards. Lookup stops at the first child that is
 * absent, and bind then throws, so a binding object exists only when the layout holds every
 * expected view.
 */
package com.prilanor.android.module.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.music.R;
import com.prilanor.android.progressive.tickseek.TickSeekBar;

public final class DialogMusicVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final TickSeekBar seekBarStroke;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvTitle;

  private DialogMusicVolumeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivConfirm, @NonNull TickSeekBar seekBarStroke,
      @NonNull TextView tvMax, @NonNull TextView tvMin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivConfirm = ivConfirm;
    this.seekBarStroke = seekBarStroke;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from parent. attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_music_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicVolumeBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.divider;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.seekBarStroke;
      TickSeekBar seekBarStroke = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStroke == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMusicVolumeBinding((ConstraintLayout) rootView, divider, ivConfirm,
          seekBarStroke, tvMax, tvMin, tvTitle);
    }
    // Example: if divider is found but iv_confirm is not, id equals R.id.iv_confirm here and the
    // message ends with its full resource name, such as package:id/iv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
