/*
 * Binds the item_music_album layout to typed fields. inflate builds the view tree from that
 * resource and hands its root to bind. bind looks up eight required child views by ID and passes
 * them, with the root, to the private constructor. A binding is created only when every child is
 * found, so each public field is non-null once it exists and the views are never looked up again.
 * Callers can inflate a fresh tree or bind a tree they already hold, then reach the views through
 * the fields and getRoot.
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
import com.noober.background.view.BLTextView;

public final class ItemMusicAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SuperFrameLayout sflCover;

  @NonNull
  public final BLTextView tvAlbumLogo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRandom;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final BLTextView tvUse;

  @NonNull
  public final View viewDivider;

  private ItemMusicAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull SuperFrameLayout sflCover, @NonNull BLTextView tvAlbumLogo, @NonNull TextView tvName,
      @NonNull TextView tvRandom, @NonNull TextView tvSubTitle, @NonNull BLTextView tvUse,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.sflCover = sflCover;
    this.tvAlbumLogo = tvAlbumLogo;
    this.tvName = tvName;
    this.tvRandom = tvRandom;
    this.tvSubTitle = tvSubTitle;
    this.tvUse = tvUse;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. Attaching is done once, below, and only when asked. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_music_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicAlbumBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a failed lookup it still names
    // the missing view.
    int id;
    // Each lookup that returns null breaks out of this labeled block and skips the rest. Reaching
    // the return means all eight views exist.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.sflCover;
      SuperFrameLayout sflCover = ViewBindings.findChildViewById(rootView, id);
      if (sflCover == null) {
        break missingId;
      }

      id = R.id.tvAlbumLogo;
      BLTextView tvAlbumLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRandom;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvUse;
      BLTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemMusicAlbumBinding((ConstraintLayout) rootView, ivCover, sflCover, tvAlbumLogo,
          tvName, tvRandom, tvSubTitle, tvUse, viewDivider);
    }
    // Reached only after a break. Example: if tvName is absent, the first four lookups succeed and
    // id is R.id.tvName. The message then ends with that ID's full resource name, in
    // package:id/tvName form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
