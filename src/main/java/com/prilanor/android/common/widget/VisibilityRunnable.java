/*
 * Shows or hides the gesture state's move icon when run. Kind 0 makes it visible and any other
 * kind sets it to GONE. Both branches then clear pendingTask.
 */
package com.prilanor.android.common.widget;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final int kind;
    public final RemovableView.GestureState gestureState;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.gestureState.moveIcon.setVisibility(View.VISIBLE);
                // Clearing pendingTask after acting tells the gesture state that nothing is
                // waiting to run.
                this.gestureState.pendingTask = null;
                return;
            default:
                this.gestureState.moveIcon.setVisibility(View.GONE);
                this.gestureState.pendingTask = null;
                return;
        }
    }

    public VisibilityRunnable(RemovableView.GestureState gestureState, int kind) {
        this.kind = kind;
        this.gestureState = gestureState;
    }
}
