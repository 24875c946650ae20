/*
 * Starts video player setup once a drawing surface exists: when the container reports its surface
 * available, the stored entity and that surface go to the edit delegate's setupPlayer.
 */
package com.prilanor.android.module.live_cut.delegate;

import android.view.Surface;
import android.view.View;

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity;
import com.prilanor.android.view.core.container.SurfaceContainer;

import org.jetbrains.annotations.NotNull;

public final class LiveCutSurfaceListener extends SurfaceContainer.SurfaceListener {
    public final LiveCutVideoEditDelegate delegate;
    public final LiveVideoEntity entity;

    public LiveCutSurfaceListener(LiveCutVideoEditDelegate liveCutVideoEditDelegate, LiveVideoEntity liveVideoEntity) {
        this.delegate = liveCutVideoEditDelegate;
        this.entity = liveVideoEntity;
    }

    @Override
    public void onSurfaceAvailable(@NotNull View view, @NotNull Surface surface, int width, int height) {
        // The reported width and height are ignored, so only the surface and the entity reach
        // setupPlayer.
        this.delegate.setupPlayer(this.entity, surface);
    }
}
