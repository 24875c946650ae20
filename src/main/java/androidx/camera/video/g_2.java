/*
 * Defers a Recorder call that takes a SurfaceRequest: value 0 runs Recorder.o and any other value
 * runs Recorder.j, both with the request captured at construction.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

public final class g_2 implements Runnable {
    public final int a;
    public final Recorder b;
    public final SurfaceRequest c;

    public g_2(Recorder recorder, SurfaceRequest surfaceRequest, int i) {
        this.a = i;
        this.b = recorder;
        this.c = surfaceRequest;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.o(this.b, this.c);
                return;
            default:
                Recorder.j(this.b, this.c);
                return;
        }
    }
}
