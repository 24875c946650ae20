/*
 * Adapts Recorder steps to CallbackToFutureAdapter, so each step runs with the completer of a new
 * future; the int picks the step and c holds the argument that step needs.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 implements CallbackToFutureAdapter.Resolver {
    public final int a;
    public final Recorder b;
    public final Object c;

    public c_2(Recorder recorder, Recorder.RecordingRecord recordingRecord, int i) {
        this.a = i;
        this.b = recorder;
        this.c = recordingRecord;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.a) {
            case 0:
                return Recorder.m(this.b, (Recorder.RecordingRecord) this.c, completer);
            case 1:
                return Recorder.i(this.b, (Recorder.RecordingRecord) this.c, completer);
            default:
                // Any value other than 0 and 1 requires c to be an AtomicReference, which the
                // second constructor guarantees by fixing the value at 2.
                return Recorder.r(this.b, (AtomicReference) this.c, completer);
        }
    }

    public c_2(Recorder recorder, AtomicReference atomicReference) {
        this.a = 2;
        this.b = recorder;
        this.c = atomicReference;
    }
}
