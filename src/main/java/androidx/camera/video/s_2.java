/*
 * Runnable that calls one VideoCaptureLegacy static method on the captured instance: value 0 calls
 * g, 1 calls b, and any other value calls f.
 */
package androidx.camera.video;

public final class s_2 implements Runnable {
    public final int a;
    public final VideoCaptureLegacy b;

    public s_2(VideoCaptureLegacy videoCaptureLegacy, int i) {
        this.a = i;
        this.b = videoCaptureLegacy;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                VideoCaptureLegacy.g(this.b);
                return;
            case 1:
                VideoCaptureLegacy.b(this.b);
                return;
            default:
                VideoCaptureLegacy.f(this.b);
                return;
        }
    }
}
