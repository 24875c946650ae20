/*
 * Maps the fragment_album_net layout onto three typed children plus its ConstraintLayout root.
 * Both inflate overloads inflate the layout and call bind. bind finds each child by id and either
 * builds the object or throws, naming the first missing id. Fields are final, so the binding keeps
 * pointing at the same views it found.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class FragmentAlbumNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutNetAlbum;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so bind, which calls it only after all three lookups succeed, is the only way to
   * create an instance.
   */
  private FragmentAlbumNetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutNetAlbum, @NonNull FrameLayout layoutSearch,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.layoutNetAlbum = layoutNetAlbum;
    this.layoutSearch = layoutSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the addView below attaches the root while the
    // method still returns the layout root itself. attachToParent true with a null parent is not
    // allowed.
    View root = inflater.inflate(R.layout.fragment_album_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumNetBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out to the throw with id set to that view's id. For example, if
    // tvSearch alone is missing, the two frame layouts already found are dropped and R.id.tvSearch
    // is reported.
    missingId: {
      id = R.id.layoutNetAlbum;
      FrameLayout layoutNetAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetAlbum == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      FrameLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws after the lookups pass.
      return new FragmentAlbumNetBinding((ConstraintLayout) rootView, layoutNetAlbum, layoutSearch,
          tvSearch);
    }
    // The id is turned into its package:type/entry name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
