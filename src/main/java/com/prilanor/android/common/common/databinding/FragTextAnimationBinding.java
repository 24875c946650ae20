/*
 * Binds the frag_text_animation layout: a ConstraintLayout root holding a list, a seek bar, a
 * StateView and two text views. Both inflate overloads reach the layout through LayoutInflater and
 * end in bind, which resolves the five children by id in a fixed order and only then builds the
 * binding. A missing id stops it with a NullPointerException naming that id.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.widget.StateView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class FragTextAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper list;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  private FragTextAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper list, @NonNull SeekBar seekbar, @NonNull StateView stateView,
      @NonNull TextView tvName, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.list = list;
    this.seekbar = seekbar;
    this.stateView = stateView;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTextAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of parent; the optional
    // addView afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_text_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTextAnimationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing id.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerViewWrapper list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The lookup uses the layout id tvProgress exactly as written; renaming that id in the
      // layout makes this lookup fail at run time with the exception below.
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragTextAnimationBinding((ConstraintLayout) rootView, list, seekbar, stateView,
          tvName, tvProgress);
    }
    // id holds whichever lookup broke out, for example R.id.seekbar if the list was found but the
    // seek bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
