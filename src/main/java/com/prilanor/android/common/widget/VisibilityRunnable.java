package com.prilanor.android.common.widget;

import android.view.View;

/**
 * Shows (kind 0) or hides (any other kind) the move icon, then clears the pending task so a new
 * one may be scheduled.
 */
public final class VisibilityRunnable implements Runnable {
    public final int kind;
    public final RemovableView.GestureState gestureState;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RemovableView.GestureState gestureState = this.gestureState;
                gestureState.moveIcon.setVisibility(View.VISIBLE);
                gestureState.pendingTask = null;
                return;
            default:
                RemovableView.GestureState gestureState2 = this.gestureState;
                gestureState2.moveIcon.setVisibility(View.GONE);
                gestureState2.pendingTask = null;
                return;
        }
    }

    public VisibilityRunnable(RemovableView.GestureState gestureState, int kind) {
        this.kind = kind;
        this.gestureState = gestureState;
    }
}
