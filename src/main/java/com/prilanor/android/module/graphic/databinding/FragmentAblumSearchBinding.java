/*
 * Maps the fragment_ablum_search layout onto typed fields. Each inflate overload inflates the
 * layout and funnels into bind. bind finds seven required children by id, in a fixed order, and
 * builds the object only if all are present. Otherwise it throws, naming the first id that could
 * not be found, so callers never see a partly filled instance.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.google.android.flexbox.FlexboxLayout;
import com.noober.background.view.BLEditText;

public final class FragmentAblumSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final BLEditText etSearch;

  @NonNull
  public final FlexboxLayout flexKeyword;

  /**
   * A ConstraintLayout Group is a helper placed in the hierarchy rather than drawn content, yet
   * bind still requires it to be found under rootView like any other child.
   */
  @NonNull
  public final Group keyGroup;

  @NonNull
  public final FrameLayout layoutSearchAlbum;

  @NonNull
  public final TextView tvKeyword;

  /**
   * Reached only from bind after every lookup succeeded, which is why all fields can be final and
   * non-null.
   */
  private FragmentAblumSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClear, @NonNull TextView cancel, @NonNull BLEditText etSearch,
      @NonNull FlexboxLayout flexKeyword, @NonNull Group keyGroup,
      @NonNull FrameLayout layoutSearchAlbum, @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.cancel = cancel;
    this.etSearch = etSearch;
    this.flexKeyword = flexKeyword;
    this.keyGroup = keyGroup;
    this.layoutSearchAlbum = layoutSearchAlbum;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAblumSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAblumSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, while
    // keeping the returned view the layout root. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_ablum_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAblumSearchBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Every failed lookup breaks to the throw below, with id left at the id that failed. For
    // example, a layout lacking flexKeyword is reported under R.id.flexKeyword, even if keyGroup
    // is missing too, because the lookups stop at the first gap.
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.etSearch;
      BLEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flexKeyword;
      FlexboxLayout flexKeyword = ViewBindings.findChildViewById(rootView, id);
      if (flexKeyword == null) {
        break missingId;
      }

      id = R.id.keyGroup;
      // Works through the same generic lookup, so a view of another class under this id fails with
      // ClassCastException before the null check.
      Group keyGroup = ViewBindings.findChildViewById(rootView, id);
      if (keyGroup == null) {
        break missingId;
      }

      id = R.id.layoutSearchAlbum;
      FrameLayout layoutSearchAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchAlbum == null) {
        break missingId;
      }

      id = R.id.tvKeyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentAblumSearchBinding((ConstraintLayout) rootView, btnClear, cancel, etSearch,
          flexKeyword, keyGroup, layoutSearchAlbum, tvKeyword);
    }
    // The numeric id becomes its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
