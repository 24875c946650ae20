/*
 * Choreographer frame callback with two uses, and the constructor used fixes the kind. Kind 0 runs
 * a CurtainView's onFrame function on each frame. Kind 1 passes the stored continuation and the
 * frame time in nanoseconds to HandlerDispatcherKt.a.
 */
package com.prilanor.android.module.graphic.widget;

import android.view.Choreographer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class ChoreographerCallback implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            case 0: {
                // onFrame is read anew on each frame, so setting or clearing it on the view takes
                // effect from the next frame; while it is null the frame does nothing.
                Function0<Unit> onFrame = ((CurtainView) this.target).onFrame;
                if (onFrame != null) {
                    onFrame.invoke();
                }
                return;
            }
            default:
                HandlerDispatcherKt.a((CancellableContinuation) this.target, frameTimeNanos);
                return;
        }
    }

    public ChoreographerCallback(CurtainView view) {
        this.kind = 0;
        this.target = view;
    }

    public ChoreographerCallback(CancellableContinuation continuation) {
        this.kind = 1;
        this.target = continuation;
    }
}
