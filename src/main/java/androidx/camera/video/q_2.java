/*
 * Video output that declines every surface it is asked for, so nothing is ever rendered to it;
 * media spec, stream info and source-state changes are handed to w_2 helpers. Callers share the
 * single instance a.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Observable;

public final class q_2 implements VideoOutput {
    public static final q_2 a = new q_2();

    @Override
    public final Observable getMediaSpec() {
        return w_2.a(this);
    }

    @Override
    public final Observable getStreamInfo() {
        return w_2.b(this);
    }

    @Override
    public final void onSourceStateChanged(VideoOutput.SourceState sourceState) {
        w_2.c(this, sourceState);
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        surfaceRequest.willNotProvideSurface();
    }
}
