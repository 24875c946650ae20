package app.util;

import android.view.Choreographer;

/**
 * Frame callback whose doFrame does nothing; subclasses override it to react to Choreographer
 * frames.
 */
public class FrameCallbackBase implements Choreographer.FrameCallback {

    @Override
    public void doFrame(long frameTimeNanos) {
    }
}
