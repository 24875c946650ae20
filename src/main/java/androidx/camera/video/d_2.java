/*
 * Forwards a consumed value to a Recorder static method, chosen by the int given at construction:
 * 1 treats the value as a Uri, and every other value treats it as a SurfaceRequest.Result.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class d_2 implements Consumer {
    public final int a;
    public final Recorder b;

    public d_2(Recorder recorder, int i) {
        this.a = i;
        this.b = recorder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                Recorder.p(this.b, (SurfaceRequest.Result) obj);
                return;
            case 1:
                Recorder.b(this.b, (Uri) obj);
                return;
            default:
                Recorder.p(this.b, (SurfaceRequest.Result) obj);
                return;
        }
    }
}
