/*
 * Tracks two pointer ids and turns their movement into translate, scale and rotate calls on the
 * TransformCallback held by the owning TouchGestureDetector. Ids are assigned on DOWN and
 * POINTER_DOWN, and positions are captured once both exist. MOVE events report changes only after
 * either finger travels more than 5 px from its down point. Most calls end by copying the current
 * points into the prev* fields, so each MOVE is compared with the previous event, not with the
 * gesture start. The listener must be a TouchGestureDetector, since it is cast to that type to
 * reach transformListener and logger.
 */
package gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

public final class MultiTouchDetector {
    public final MultiTouchListener listener;
    /**
     * Declares no methods; the code reaches the detector's fields by casting listener.
     */
    public interface MultiTouchListener {
    }

    /**
     * Down points hold each finger's position when both pointers became active; the other points
     * are overwritten in place on every event.
     */
    public PointF firstDownPoint = new PointF();
    public PointF secondDownPoint = new PointF();
    public PointF prevFirstPoint = new PointF();
    public PointF prevSecondPoint = new PointF();
    public PointF firstPoint = new PointF();
    public PointF secondPoint = new PointF();
    public PointF midPoint = new PointF();
    public PointF prevMidPoint = new PointF();

    /**
     * twoFingerActive runs from capturing both down points until a tracked finger lifts;
     * gestureStarted becomes true once the 5 px slop is exceeded.
     */
    public boolean twoFingerActive;
    public boolean gestureStarted;

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    /**
     * -1 means the slot has no pointer.
     */
    public int firstPointerId = -1;
    public int secondPointerId = -1;

    public boolean onTouchEvent(MotionEvent event, boolean allowTransform) {
        boolean consumed = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the pointer id of the first pointer; getX and getY look up its current
                // index.
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // If the first finger lifted while the second stayed, the remaining id moves into
                // the first slot, and the new finger fills the second.
                if (firstPointerId < 0) {
                    firstPointerId = secondPointerId;
                    secondPointerId = -1;
                }

                // A third finger is ignored while both slots are taken.
                if (secondPointerId < 0) {
                    secondPointerId = event.getPointerId(event.getActionIndex());
                }

                if (!twoFingerActive && firstPointerId >= 0 && secondPointerId >= 0) {
                    firstDownPoint.set(
                            event.getX(event.findPointerIndex(firstPointerId)),
                            event.getY(event.findPointerIndex(firstPointerId))
                    );
                    secondDownPoint.set(
                            event.getX(event.findPointerIndex(secondPointerId)),
                            event.getY(event.findPointerIndex(secondPointerId)));
                    firstPoint.set(firstDownPoint);
                    secondPoint.set(secondDownPoint);
                    // Takes prev* points from the last call's end-of-method copy; prevMidPoint is
                    // set again when the gesture starts.
                    GeometryUtils.midpoint(prevFirstPoint, prevSecondPoint, prevMidPoint);
                    twoFingerActive = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Lifting either tracked finger stops the transform; lifting an untracked finger
                // changes nothing.
                if (event.getPointerId(event.getActionIndex()) == secondPointerId) {
                    secondDownPoint.set(0, 0);
                    secondPoint.set(0, 0);
                    secondPointerId = -1;
                    twoFingerActive = false;
                    gestureStarted = false;
                } else if (event.getPointerId(event.getActionIndex()) == firstPointerId) {
                    firstDownPoint.set(0, 0);
                    firstPoint.set(0, 0);
                    midPoint.set(0, 0);
                    firstPointerId = -1;
                    twoFingerActive = false;
                    gestureStarted = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                firstDownPoint.set(0, 0);
                firstPoint.set(0, 0);
                midPoint.set(0, 0);
                firstPointerId = -1;
                secondPointerId = -1;
                twoFingerActive = false;
                gestureStarted = false;
                // A listener of any other type throws ClassCastException here.
                TouchGestureDetector detector = (TouchGestureDetector) listener;
                // When the transform listener consumes, prev* are copied here and true is
                // returned, skipping the shared copy after the switch.
                if(detector.transformListener != null && detector.transformListener.shouldConsume()){
                    prevFirstPoint.set(firstPoint);
                    prevSecondPoint.set(secondPoint);
                    prevMidPoint.set(midPoint);
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // Single-finger moves are left to the gesture detector.
                if (!twoFingerActive) {
                    break;
                }
                // findPointerIndex gives -1 for an id absent from this event, and getX rejects
                // that index; the catch drops both ids and returns without updating the prev*
                // points.
                try{
                    // Move current points
                    firstPoint.set(event.getX(event.findPointerIndex(firstPointerId)), event.getY(event.findPointerIndex(firstPointerId)));
                    secondPoint.set(
                            event.getX(event.findPointerIndex(secondPointerId)),
                            event.getY(event.findPointerIndex(secondPointerId)));
                }catch (Exception ex){
                    firstPointerId = -1;
                    secondPointerId = -1;
                    gestureStarted = false;
                    twoFingerActive = false;
                    return false;
                }

                if (!gestureStarted) {
                    // Slop check: a first finger moving from (100,100) to (103,104) is exactly 5
                    // px, not more, so nothing fires; (103,105) is about 5.83 px and starts the
                    // gesture.
                    if (GeometryUtils.distance(firstDownPoint.x, firstDownPoint.y, firstPoint.x, firstPoint.y) > 5
                            || GeometryUtils.distance(secondDownPoint.x, secondDownPoint.y, secondPoint.x, secondPoint.y) > 5) {
                        gestureStarted = true;
                        // Start listener
                        GeometryUtils.midpoint(firstPoint, secondPoint, midPoint);
                        // Syncing prevMidPoint makes this first event's translation zero, so the
                        // slop distance is not reported as a jump.
                        prevMidPoint.set(midPoint);
                        TouchGestureDetector engine = (TouchGestureDetector) listener;
                        if(engine.transformListener != null && engine.transformListener.shouldConsume()){
                            consumed = true;
                        }
                    }
                    else break;
                }

                // triggered each time.
                GeometryUtils.midpoint(firstPoint, secondPoint, midPoint);

                // Translation fires when either axis changed.
                if (allowTransform && (Math.abs(midPoint.x - prevMidPoint.x) > 0 || Math.abs(midPoint.y - prevMidPoint.y) > 0)) {
                    // The delta is from the previous event, e.g. a midpoint moving from (200,300)
                    // to (203,298) gives dx 3, dy -2.
                    double dx = midPoint.x - prevMidPoint.x;
                    double dy = midPoint.y - prevMidPoint.y;
                    TouchGestureDetector engine = (TouchGestureDetector) listener;
                    boolean cons = false;
                    if(engine.transformListener != null) {
                        engine.logger.debug("onTranslate-->" + dx + "; " + dy);
                        engine.transformListener.onTranslate((float) dx, (float) dy);
                        cons = engine.transformListener.shouldConsume();
                    }
                    consumed |= cons;
                }

                double oldDist = GeometryUtils.distance(prevFirstPoint.x, prevFirstPoint.y, prevSecondPoint.x, prevSecondPoint.y);
                double newDist = GeometryUtils.distance(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y);
                // Ratio to the previous event: fingers 100 px apart moving to 110 px give 1.1, so
                // a consumer must multiply successive values.
                double scale = newDist / oldDist;

                // Fires for any positive ratio, including 1.0 when the spacing is unchanged.
                if (Math.abs(scale) > 0) {
                    TouchGestureDetector engine = (TouchGestureDetector) listener;
                    boolean cons = false;
                    if(engine.transformListener != null) {
                        engine.logger.debug("onScale->" + scale + "; scaleY->" + scale + "; anchor->" + midPoint);
                        engine.transformListener.onScale((float) scale, (float) scale, midPoint.x, midPoint.y);
                        cons = engine.transformListener.shouldConsume();
                    }
                    consumed |= cons;
                }

                // Rotation needs both spacings nonzero.
                if ((0 != oldDist)
                        && (0 != newDist)) {
                    // Each finger's angle is measured around the current midpoint, from its
                    // previous position to its current one; the two angles are then averaged.
                    double angleFirst = GeometryUtils.angleBetween(
                            prevFirstPoint.x, prevFirstPoint.y,
                            midPoint.x, midPoint.y,
                            firstPoint.x, firstPoint.y
                    );
                    // 弧度转角度
                    double firstDegree = angleFirst * 57.29577951308232;
                    double angleSecond = GeometryUtils.angleBetween(
                            prevSecondPoint.x, prevSecondPoint.y,
                            midPoint.x, midPoint.y,
                            secondPoint.x, secondPoint.y
                    );
                    double secondDegree = angleSecond * 57.29577951308232;

                    // Fix for transition from 360 to 0 degree
                    if (Math.abs(firstDegree) < 350) {
                        // OK
                    } else {
                        // Example: -355° becomes +5°, the actual wraparound.
                        firstDegree = firstDegree - 360 * Math.signum(firstDegree);
                    }
                    // The second finger gets the same wraparound correction.
                    if (Math.abs(secondDegree) < 350) {
                        // OK
                    } else {
                        secondDegree = secondDegree - 360 * Math.signum(secondDegree);
                    }

                    // Example: firstDegree 4 and secondDegree 6 average to 5, which fires
                    // onRotate; averages of exactly 0, or of 30° or more, are dropped.
                    double degree = (firstDegree + secondDegree) / 2;
                    if(Math.abs(degree) > 0 && Math.abs(degree) < 30){
                        TouchGestureDetector engine = (TouchGestureDetector) listener;
                        boolean cons = false;
                        if(engine.transformListener != null){
                            engine.logger.debug("onRotate->degree: "+degree +"; anchor: "+midPoint);
                            engine.transformListener.onRotate((float) degree, midPoint.x, midPoint.y);
                            cons = engine.transformListener.shouldConsume();
                        }
                        consumed |= cons;
                    }
                }
                break;
        }

        // Sets the baseline for the next call; the MOVE exception path and the consuming UP path
        // return before reaching it.
        prevFirstPoint.set(firstPoint);
        prevSecondPoint.set(secondPoint);
        prevMidPoint.set(midPoint);
        return consumed;
    }
}
