/*
 * Rotates the removable view's current target view by dragging. ACTION_DOWN records the target's
 * starting rotation. MOVE events begin a rotation once the finger passes the touch slop, and later
 * moves apply the angle change since that start. UP or CANCEL reports the end. The touch point is
 * read from removableView's touchX, touchY, downX and downY, not from the event, so those fields
 * must already hold the current and down positions when this runs.
 */
package com.prilanor.android.common.widget;

import android.view.MotionEvent;
import android.view.View;

public final class RotateTouchListener implements View.OnTouchListener {
    public final RemovableView removableView;
    public final RemovableView.GestureState gestureState;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RemovableView removableView = this.removableView;
        RemovableView.GestureState gestureState = this.gestureState;
        int action = motionEvent.getAction();
        // Any action other than DOWN, UP, CANCEL and MOVE only redraws.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // An end is reported only if a rotation actually started. The flag is cleared even
                // without a target view.
                if (gestureState.isVisibleToggle && gestureState.targetView != null) {
                    removableView.notifyRotateEnd(gestureState.targetView);
                }
                gestureState.isVisibleToggle = false;
            } else if (action != MotionEvent.ACTION_MOVE) {
                removableView.invalidate();
                return true;
            } else {
                if (gestureState.isVisibleToggle) {
                    // The new angle is the finger angle minus the angle at start, plus the view's
                    // rotation at DOWN. For example, a start rotation of 30, a start angle of 10
                    // and a current angle of 55 give 75 before normalizing.
                    float normalizeAngle = RemovableView.normalizeAngle(removableView, (RemovableView.getTargetAngle(removableView, removableView.touchX, removableView.touchY) - gestureState.lastRotation) + removableView.startRotation);
                    View rotatedView = gestureState.targetView;
                    if (rotatedView != null) {
                        rotatedView.setRotation(normalizeAngle);
                        removableView.rotateView(rotatedView, normalizeAngle);
                    }
                }
                // start rotating once the finger has moved past the touch slop
                if (!gestureState.isVisibleToggle && (Math.abs(removableView.touchX - removableView.downX) >= ((float) gestureState.touchSlop) || Math.abs(removableView.touchY - removableView.downY) >= ((float) gestureState.touchSlop))) {
                    gestureState.isVisibleToggle = true;
                    // Taking the base angle at the moment the slop is crossed makes the first
                    // applied change relative to that point. Rotation is not applied on this same
                    // event because the flag was still false above.
                    gestureState.lastRotation = RemovableView.getTargetAngle(removableView, removableView.touchX, removableView.touchY);
                    View startedView = gestureState.targetView;
                    if (startedView != null) {
                        removableView.notifyBorderState(RemovableView.BorderState.ROTATE_START, startedView);
                    }
                }
                removableView.invalidate();
                return true;
            }
            removableView.invalidate();
            return true;
        }
        // Without a target, the start rotation resets to 0.
        View downView = gestureState.targetView;
        float rotation = 0.0f;
        if (downView != null) {
            rotation = downView.getRotation();
        }
        removableView.startRotation = rotation;
        removableView.invalidate();
        return true;
    }

    public RotateTouchListener(RemovableView removableView, RemovableView.GestureState gestureState) {
        this.removableView = removableView;
        this.gestureState = gestureState;
    }
}
