/*
 * Binds the views of the fragment_conversation_list_v2 layout to typed fields. The layout is a
 * SuperConstraintLayout root with a RecyclerView, an ImageView and a TextView. inflate builds the
 * view tree and passes its root to bind. bind looks up the three children in a fixed order and
 * either returns the binding or throws an exception naming the first one it could not find.
 */
package com.prilanor.android.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.message.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class FragmentConversationListV2Binding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvConversation;

  @NonNull
  public final ImageView tvSubscribe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding exists only after all three children are found non-null.
   */
  private FragmentConversationListV2Binding(@NonNull SuperConstraintLayout rootView,
      @NonNull RecyclerView rvConversation, @NonNull ImageView tvSubscribe,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvConversation = rvConversation;
    this.tvSubscribe = tvSubscribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. Attaching happens
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conversation_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationListV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup first stores its id, so whichever check breaks leaves id at that view. If
      // rvConversation and tvSubscribe are found but tvTitle is not, the message names tvTitle.
      id = R.id.rvConversation;
      RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvConversation == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      ImageView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a SuperConstraintLayout.
      return new FragmentConversationListV2Binding((SuperConstraintLayout) rootView, rvConversation,
          tvSubscribe, tvTitle);
    }
    // getResourceName maps the int id to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
