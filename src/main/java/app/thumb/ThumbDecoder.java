package app.thumb;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.LinkedList;

import extractor.ExtractorHolder;
import extractor.ThumbRequest;

/**
 * Owns a background HandlerThread for extraction plus a main-thread handler for delivering
 * results. {@link #release} ends the thread.
 */
public class ThumbDecoder {

    //thumb handler thread
    public final Handler workHandler;

    //main(ui) handler
    public final Handler mainHandler;

    //list of thumb frames to extract
    public final LinkedList<ThumbRequest> frames = new LinkedList<>();

    public Listener callback;

    public ExtractorHolder sink;

    public ThumbDecoder() {
        // The thread name gets a timestamp suffix so several decoders can be told apart.
        HandlerThread workThread = new HandlerThread(TimestampBuilder.appendTimestamp(new StringBuilder("thumb-decoder-")));
        // The thread must be started before getLooper, otherwise there is no looper to bind the
        // handler to.
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Ends the work thread once the thumbnail session is over.
     */
    public void release() {
        workHandler.getLooper().quitSafely();
    }

    public interface Listener {
    }
}
