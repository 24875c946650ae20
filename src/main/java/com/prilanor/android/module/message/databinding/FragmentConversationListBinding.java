/*
 * Gives typed access to a RecyclerView, a TextView and an ImageView held in a field named
 * tvSubscribe, under a SuperConstraintLayout root. inflate builds the tree from
 * fragment_conversation_list and hands it to bind. bind checks the three views in order and throws
 * on the first one it cannot find.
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

public final class FragmentConversationListBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvConversation;

  @NonNull
  public final ImageView tvSubscribe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this private constructor, and it does so after every lookup has come back
   * non-null, so no field is ever null.
   */
  private FragmentConversationListBinding(@NonNull SuperConstraintLayout rootView,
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
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the inflater only borrows parent for layout params.
    // Attaching happens in addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The last id assigned before a break is the missing one. With rvConversation and tvTitle both
    // absent, rvConversation is reported, since it is checked first.
    missingId: {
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

      return new FragmentConversationListBinding((SuperConstraintLayout) rootView, rvConversation,
          tvSubscribe, tvTitle);
    }
    // Builds the message from the id's resource name rather than its number, so the failing view
    // is readable in the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
