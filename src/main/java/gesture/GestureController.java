/*
 * Routes each MotionEvent of one TouchGestureDetector to either its single-finger gesture path or
 * its multi-touch transform path. From the first secondary pointer until the gesture ends, events
 * take the multi-touch path. The pointerDown flag holds that mode between calls. On UP or CANCEL
 * the flag is cleared and the filter's onGestureEnd runs.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class GestureController {
    public final TouchGestureDetector gestureHandler;
    public TouchEventFilter filter;

    public GestureController(@NonNull Context context, GestureAdapter adapter) {
        this.filter = adapter;
        gestureHandler = new TouchGestureDetector(context);
        gestureHandler.listener = adapter;
        gestureHandler.transformListener = adapter;
    }

    /**
     * This constructor leaves filter and transformListener null, so no interception, gesture-end
     * or transform callbacks occur.
     */
    public GestureController(@NonNull Context context, GestureCallback listener) {
        gestureHandler = new TouchGestureDetector(context);
        gestureHandler.listener = listener;
    }

    public boolean pointerDown;

    public boolean dispatchTouchEvent(@NonNull MotionEvent event, boolean tapEnable, boolean doubleTapEnable, boolean transformEnable) {
        boolean handled = false;

        if(MotionEvent.ACTION_DOWN == event.getActionMasked()){
            boolean intercept = filter != null && filter.shouldIntercept(event);
            // A DOWN reaches both detectors here; when pointerDown is false, the block below
            // passes it to handleGestureTouch a second time.
            boolean triggerTap = gestureHandler.handleGestureTouch(event, tapEnable, doubleTapEnable);
            boolean transformed = gestureHandler.handleMultiTouch(event, transformEnable);
            // The non-short-circuit | keeps all three results; the calls above have already run
            // either way.
            handled = intercept | triggerTap | transformed;
        }

        if (pointerDown || MotionEvent.ACTION_POINTER_DOWN == event.getActionMasked()) {
            handled |= gestureHandler.handleMultiTouch(event, transformEnable);
            pointerDown = true;
        } else if (!pointerDown) {
            handled |= gestureHandler.handleGestureTouch(event, tapEnable, doubleTapEnable);
        }

        // getAction matches getActionMasked for UP and CANCEL, because those actions carry no
        // pointer-index bits.
        if(MotionEvent.ACTION_UP == event.getAction() ||
            MotionEvent.ACTION_CANCEL == event.getAction()){
            if(filter != null){
                handled |= filter.onGestureEnd(event);
            }

            pointerDown = false;
        }

        return handled;
    }
}
