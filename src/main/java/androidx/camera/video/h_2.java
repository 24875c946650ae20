/*
 * Runnable that applies one of three Recorder static methods to a captured RecordingRecord: 0
 * calls e, 1 calls d, and any other value calls a.
 */
package androidx.camera.video;

public final class h_2 implements Runnable {
    public final int a;
    public final Recorder b;
    public final Recorder.RecordingRecord c;

    public h_2(Recorder recorder, Recorder.RecordingRecord recordingRecord, int i) {
        this.a = i;
        this.b = recorder;
        this.c = recordingRecord;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.e(this.b, this.c);
                return;
            case 1:
                Recorder.d(this.b, this.c);
                return;
            default:
                Recorder.a(this.b, this.c);
                return;
        }
    }
}
