/*
 * Binds the item_vip_effective_info layout to typed fields. inflate builds the view tree from that
 * layout and hands it to bind, which looks up four child views by ID and wraps them together with
 * the root. Callers can either inflate a new view or call bind on a view that is already inflated.
 * Both paths end in bind, so a layout that lacks any of the four IDs fails the same way, with a
 * NullPointerException naming the missing ID.
 */
package com.prilanor.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.pay.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class ItemVipEffectiveInfoBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  private ItemVipEffectiveInfoBinding(@NonNull SuperConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull TextView tvExpire, @NonNull TextView tvName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvExpire = tvExpire;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipEffectiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipEffectiveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Attaching is
    // done by hand below, because LayoutInflater returns the parent rather than the new root when
    // it attaches, and bind needs the layout root.
    View root = inflater.inflate(R.layout.item_vip_effective_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipEffectiveInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was not found. Reaching the return means all four views exist.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SuperConstraintLayout. Any other root type
      // throws ClassCastException here.
      return new ItemVipEffectiveInfoBinding((SuperConstraintLayout) rootView, ivBg, tvExpire,
          tvName, tvState);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
