/*
 * A Choreographer frame callback that updates a LiveTimeScaleView's scrollMax from elapsed
 * wall-clock time. When it was created with animating set and the view's callback reports an
 * active frame, it also redraws the view. It does not post itself again, so each run covers one
 * frame.
 */
package com.prilanor.android.module.live_cut.widget;

import android.view.Choreographer;

/**
 * 刻度视图的逐帧回调
 */
public final class TimeScaleFrameCallback implements Choreographer.FrameCallback {
    public final boolean animating;
    public final LiveTimeScaleView view;

    public TimeScaleFrameCallback(LiveTimeScaleView liveTimeScaleView, boolean animating) {
        this.view = liveTimeScaleView;
        this.animating = animating;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        LiveTimeScaleView liveTimeScaleView = this.view;
        boolean animating = this.animating;
        // scrollMax is the milliseconds since lastFrameTime plus pendingScroll, cast to int. For
        // example, 16 ms elapsed with a pendingScroll of 100 gives 116. This uses
        // System.currentTimeMillis, not frameTimeNanos.
        this.view.scrollMax = (int) ((System.currentTimeMillis() - liveTimeScaleView.lastFrameTime) + liveTimeScaleView.pendingScroll);
        if (animating) {
            boolean frameActive;
            TimeScaleCallback timeScaleCallback = liveTimeScaleView.callback;
            // When the callback is missing, that counts as inactive, so no redraw happens.
            if (timeScaleCallback == null || !timeScaleCallback.isFrameActive()) {
                frameActive = false;
            } else {
                frameActive = true;
            }
            if (frameActive) {
                liveTimeScaleView.invalidate();
            }
        }
    }
}
