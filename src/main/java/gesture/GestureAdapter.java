/*
 * Base class that implements all three callback interfaces with no-op defaults, so a subclass
 * overrides only what it needs; onGestureEnd and onFling stay abstract. GestureController wires
 * one instance as the filter, the gesture listener and the transform listener.
 */
package gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.pager.PagerSwipeBack;

public abstract class GestureAdapter implements TouchEventFilter, GestureCallback, TransformCallback {

    @Override
    public boolean shouldConsume() {
        // With false, the detectors never count transform callbacks as consumed events.
        return false;
    }

    @Override
    public boolean shouldIntercept(@NonNull MotionEvent event) {
        // Only a PagerSwipeBack.SwipeGestureListener claims down events by default.
        return this instanceof PagerSwipeBack.SwipeGestureListener;
    }

    @Override
    public boolean onTapEvent(MotionEvent up, boolean doubleTap, boolean longPress) {
        return false;
    }

    //-------------------------------Transform----------------------------------------
    @Override
    public void onTranslate(float x, float y) {

    }

    @Override
    public void onRotate(float degree, float anchorX, float anchorY) {

    }

    @Override
    public void onScale(float scaleX, float scaleY, float anchorX, float anchorY) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
