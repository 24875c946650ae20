/*
 * Binds the layout_view_social layout: a FrameLayout root that holds one RecyclerViewWrapper found
 * under rv_platform_social. inflate builds the tree from the resource, attaches it to a parent
 * only on request, and passes the root to bind. bind throws a NullPointerException naming the
 * resource when the list view is absent.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class LayoutViewSocialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvPlatformSocial;

  private LayoutViewSocialBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewWrapper rvPlatformSocial) {
    this.rootView = rootView;
    this.rvPlatformSocial = rvPlatformSocial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so bind receives the FrameLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_view_social, parent, false);
    // When attaching, parent must be non-null; the single-argument inflate never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewSocialBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the labelled block has two exits: break on a null lookup, or return
    // the binding.
    missingId: {
      id = R.id.rv_platform_social;
      RecyclerViewWrapper rvPlatformSocial = rootView.findViewById(id);
      if (rvPlatformSocial == null) {
        break missingId;
      }

      return new LayoutViewSocialBinding((FrameLayout) rootView, rvPlatformSocial);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
