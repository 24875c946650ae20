/*
 * Runnable that defers one two-argument static call from the recording code, each constructor
 * fixing both the branch and the types of the two stored objects.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class p_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public p_2(Recorder.RecordingRecord recordingRecord, VideoRecordEvent videoRecordEvent) {
        this.a = 0;
        this.b = recordingRecord;
        this.c = videoRecordEvent;
    }

    @Override
    public final void run() {
        // 0 passes a VideoRecordEvent to RecordingRecord.T with its record, 1 hands output results
        // to the saved-listener wrapper, 2 gives a future's completer to Recorder.q, and any
        // higher value calls VideoCaptureLegacy.c with a save callback.
        switch (this.a) {
            case 0:
                Recorder.RecordingRecord.T((Recorder.RecordingRecord) this.b, (VideoRecordEvent) this.c);
                return;
            case 1:
                VideoCaptureLegacy.VideoSavedListenerWrapper.a((VideoCaptureLegacy.VideoSavedListenerWrapper) this.b,
                        (VideoCaptureLegacy.OutputFileResults) this.c);
                return;
            case 2:
                Recorder.q((Recorder) this.b, (CallbackToFutureAdapter.Completer) this.c);
                return;
            default:
                VideoCaptureLegacy.c((VideoCaptureLegacy) this.b, (VideoCaptureLegacy.OnVideoSavedCallback) this.c);
                return;
        }
    }

    public p_2(Recorder recorder, CallbackToFutureAdapter.Completer completer) {
        this.a = 2;
        this.b = recorder;
        this.c = completer;
    }

    public p_2(VideoCaptureLegacy videoCaptureLegacy, VideoCaptureLegacy.OnVideoSavedCallback onVideoSavedCallback) {
        this.a = 3;
        this.b = videoCaptureLegacy;
        this.c = onVideoSavedCallback;
    }

    /**
     * Sets selector 1, so case 1 in run must keep expecting the wrapper in b and the results in c.
     */
    public p_2(VideoCaptureLegacy.VideoSavedListenerWrapper videoSavedListenerWrapper,
            VideoCaptureLegacy.OutputFileResults outputFileResults) {
        this.a = 1;
        this.b = videoSavedListenerWrapper;
        this.c = outputFileResults;
    }
}
