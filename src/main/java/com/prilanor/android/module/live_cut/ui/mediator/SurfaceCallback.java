/*
 * Bridges a surface container to an ExoMediaPlayer. When the container reports that a surface is
 * ready, that surface becomes the player's video output.
 */
package com.prilanor.android.module.live_cut.ui.mediator;

import android.view.Surface;
import android.view.View;

import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.view.core.container.SurfaceContainer;

import org.jetbrains.annotations.NotNull;

public final class SurfaceCallback extends SurfaceContainer.SurfaceListener {

    public final ExoMediaPlayer player;

    public SurfaceCallback(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceAvailable(@NotNull View inflateRoot, @NotNull Surface surface, int width, int height) {
        // Only the surface is handed on. The view, width and height are ignored, so a size change
        // that does not fire this callback will not reach the player.
        player.setSurface(surface);
    }
}
