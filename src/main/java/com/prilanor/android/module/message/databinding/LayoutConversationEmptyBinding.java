/*
 * Binds the empty-conversation layout, made of an image, a prompt text and a themed button, to
 * typed fields. Both inflate overloads end in bind, which can also take a root inflated elsewhere.
 * bind resolves the three children by ID and wraps them with the ConstraintLayout root.
 */
package com.prilanor.android.module.message.databinding;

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

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.module.message.R;

public final class LayoutConversationEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final AppThemeButton tvSubscribe;

  private LayoutConversationEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmotion, @NonNull TextView tvPrompt, @NonNull AppThemeButton tvSubscribe) {
    this.rootView = rootView;
    this.ivEmotion = ivEmotion;
    this.tvPrompt = tvPrompt;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater, and attaching happens through addView, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_conversation_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned ahead of each lookup. A break therefore carries the ID of the first absent
    // view among ivEmotion, tvPrompt and tvSubscribe to the error path.
    missingId: {
      id = R.id.ivEmotion;
      ImageView ivEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      AppThemeButton tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // Succeeds only when the root itself is a ConstraintLayout; otherwise the cast throws.
      return new LayoutConversationEmptyBinding((ConstraintLayout) rootView, ivEmotion, tvPrompt,
          tvSubscribe);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
