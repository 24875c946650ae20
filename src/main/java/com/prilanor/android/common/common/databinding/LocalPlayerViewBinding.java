/*
 * Binds the local player view layout, which is inflated directly into a required parent that then
 * serves as the binding's root. bind resolves a holder view, a cover view, a RelativeLayout
 * container, a ViewStub and a surface container, stopping at the first id it cannot find. It keeps
 * the ViewStub object itself, and nothing here inflates the stub.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.player.PlayerCoverView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import java.util.Objects;

public final class LocalPlayerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View playerHolderOutside;

  @NonNull
  public final PlayerCoverView playerIvCover;

  @NonNull
  public final RelativeLayout playerRlContainer;

  /**
   * This field holds the ViewStub object. ViewStub.inflate replaces the stub in its parent with
   * the inflated layout, after which this field still refers to the detached stub, not the new
   * view.
   */
  @NonNull
  public final ViewStub playerStubController;

  @NonNull
  public final SurfaceContainer playerTexture;

  private LocalPlayerViewBinding(@NonNull View rootView, @NonNull View playerHolderOutside,
      @NonNull PlayerCoverView playerIvCover, @NonNull RelativeLayout playerRlContainer,
      @NonNull ViewStub playerStubController, @NonNull SurfaceContainer playerTexture) {
    this.rootView = rootView;
    this.playerHolderOutside = playerHolderOutside;
    this.playerIvCover = playerIvCover;
    this.playerRlContainer = playerRlContainer;
    this.playerStubController = playerStubController;
    this.playerTexture = playerTexture;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate adds the layout's views to parent, so bind(parent) finds them
    // there. The inflater's return value is not needed, because parent is the root.
    inflater.inflate(R.layout.local_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LocalPlayerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.player_holder_outside;
      View playerHolderOutside = ViewBindings.findChildViewById(rootView, id);
      if (playerHolderOutside == null) {
        break missingId;
      }

      id = R.id.player_iv_cover;
      PlayerCoverView playerIvCover = ViewBindings.findChildViewById(rootView, id);
      if (playerIvCover == null) {
        break missingId;
      }

      id = R.id.player_rl_container;
      RelativeLayout playerRlContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerRlContainer == null) {
        break missingId;
      }

      // The stub must still be in the hierarchy when bind runs. Once inflated, it is removed from
      // its parent, so this id is then found only if the inflated view carries it. A view of
      // another type there throws ClassCastException.
      id = R.id.player_stub_controller;
      ViewStub playerStubController = ViewBindings.findChildViewById(rootView, id);
      if (playerStubController == null) {
        break missingId;
      }

      id = R.id.player_texture;
      SurfaceContainer playerTexture = ViewBindings.findChildViewById(rootView, id);
      if (playerTexture == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View can serve as root as long as all five ids
      // are found under it.
      return new LocalPlayerViewBinding(rootView, playerHolderOutside, playerIvCover,
          playerRlContainer, playerStubController, playerTexture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
