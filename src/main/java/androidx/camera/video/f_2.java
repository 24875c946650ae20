/*
 * Runnable that, for value 0, asks the Recorder to service a pending recording and, for any other
 * value, calls Recorder.h on it.
 */
package androidx.camera.video;

public final class f_2 implements Runnable {
    public final int a;
    public final Recorder b;

    public f_2(Recorder recorder, int i) {
        this.a = i;
        this.b = recorder;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                this.b.tryServicePendingRecording();
                return;
            default:
                Recorder.h(this.b);
                return;
        }
    }
}
