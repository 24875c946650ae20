/*
 * Binds the pop_theme_scene_menu layout, an ArrowFrameLayout holding add, copy and delete
 * TextViews, to typed fields. inflate builds the tree and passes its root to bind, which looks up
 * the three texts in order and constructs the binding. bind may also be used on a tree that is
 * already inflated.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.common.ArrowFrameLayout;

public final class PopThemeSceneMenuBinding implements ViewBinding {
  /**
   * The root view; arrow refers to the same object.
   */
  @NonNull
  private final ArrowFrameLayout rootView;

  @NonNull
  public final ArrowFrameLayout arrow;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  private PopThemeSceneMenuBinding(@NonNull ArrowFrameLayout rootView,
      @NonNull ArrowFrameLayout arrow, @NonNull TextView tvAdd, @NonNull TextView tvCopy,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.tvAdd = tvAdd;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ArrowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopThemeSceneMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopThemeSceneMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_theme_scene_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopThemeSceneMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      ArrowFrameLayout arrow = (ArrowFrameLayout) rootView;

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new PopThemeSceneMenuBinding((ArrowFrameLayout) rootView, arrow, tvAdd, tvCopy,
          tvDelete);
    }
    // id holds the first lookup that failed; with tvAdd and tvCopy present and tvDelete absent,
    // the message names the tvDelete resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
