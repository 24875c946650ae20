/*
 * Adapts the platform GestureDetector and a MultiTouchDetector to GestureCallback and
 * TransformCallback listeners. Single-finger events go through handleGestureTouch, whose enable
 * flags decide whether single taps are reported at once or only after the double-tap window.
 * Multi-finger events go through handleMultiTouch. Scrolls are held back until accumulated
 * movement passes a threshold, and both entry points empty the accumulator on UP or CANCEL.
 */
package gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.Logcat;

public final class TouchGestureDetector extends GestureDetector.SimpleOnGestureListener implements MultiTouchDetector.MultiTouchListener{
    public Logcat logger = new Logcat(getClass().getSimpleName(), null);
    public GestureDetector gestureDetector;
    public GestureCallback listener;
    public TransformCallback transformListener;

    public boolean tapEnabled, doubleTapEnabled;

    public MultiTouchDetector multiTouchDetector;
    public long lastTapTime;

    public TouchGestureDetector(@NonNull Context context) {
        gestureDetector = new GestureDetector(context, this);
        multiTouchDetector = new MultiTouchDetector(this);
    }

    public boolean handleMultiTouch(@NonNull MotionEvent event, boolean allowTransform){
        if(MotionEvent.ACTION_UP == event.getActionMasked() ||
                MotionEvent.ACTION_CANCEL == event.getActionMasked()){
            accumulatedScroll.setEmpty();
        }

        if(multiTouchDetector != null) {
            try {
                // Exceptions from the multi-touch detector are swallowed and reported as not
                // handled.
                return multiTouchDetector.onTouchEvent(event, allowTransform);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    // may be select, click, double_click, pressed, slide,fling, down, up
    public boolean  handleGestureTouch(@NonNull MotionEvent event, boolean tapEnable, boolean doubleTapEnable){
        this.tapEnabled = tapEnable;
        this.doubleTapEnabled = doubleTapEnable;

        // Without a double-tap listener, the platform detector reports taps through onSingleTapUp
        // without waiting for a possible second tap.
        if(tapEnable && doubleTapEnable){
            gestureDetector.setOnDoubleTapListener(this);
        }
        else {
            gestureDetector.setOnDoubleTapListener(null);
        }

        if(MotionEvent.ACTION_UP == event.getActionMasked() ||
                MotionEvent.ACTION_CANCEL == event.getActionMasked()){
            accumulatedScroll.setEmpty();
        }

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Stored so that onSingleTapConfirmed can suppress a tap within 1000 ms after a double
        // tap.
        lastTapTime = System.currentTimeMillis();
        if(tapEnabled && doubleTapEnabled && listener != null){
            listener.onTapEvent(e,true,false);
        }
        // Equivalent to tapEnabled && doubleTapEnabled.
        return !(!tapEnabled || !doubleTapEnabled);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return tapEnabled && doubleTapEnabled;
    }

    // 最小滑动距离
    public float scrollThresholdX = 5f;
    /**
     * Scrolling begins once either axis reaches its threshold.
     */
    public float scrollThresholdY = 5f;
    // 累计位移大小，滑动事件控制
    public RectF accumulatedScroll = new RectF();

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // offset adds to all four edges, so from an empty rect, left sums X and top sums Y; three
        // events with distanceX 2 give left 6, which passes the 5 px threshold on the third.
        accumulatedScroll.offset(distanceX, distanceY);
        if(Math.abs(accumulatedScroll.left) >= scrollThresholdX || Math.abs(accumulatedScroll.top) >= scrollThresholdY) {
            // Once the threshold is hit, left/top are set to Integer.MAX_VALUE so every later
            // scroll passes the check until the rect is emptied on UP or CANCEL. A purely
            // horizontal drag passes once its X movement reaches the threshold.
            accumulatedScroll.set(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            if (transformListener != null) {
                // GestureDetector distances are previous minus current, so the negation gives the
                // finger's own movement; only this event's distance is passed on, not the amount
                // accumulated below the threshold.
                transformListener.onTranslate(-distanceX, -distanceY);
            }
            if (listener != null) {
                listener.onScroll(e1, e2, distanceX, distanceY);
            }
        }
        // Returns true even while movement is still below the threshold.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(listener != null){
            listener.onFling(e1,e2,velocityX,velocityY);
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if(tapEnabled && listener != null){
            listener.onTapEvent(e,false,true);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Reported here only when double tap is off; with it on, onSingleTapConfirmed reports taps
        // instead.
        if(tapEnabled && !doubleTapEnabled && listener != null){
            listener.onTapEvent(e, false, false);
        }
        return tapEnabled && !doubleTapEnabled;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // gestureDetector is set in the constructor; the time check skips a confirmed tap within
        // 1000 ms of the last double tap.
        if(tapEnabled && doubleTapEnabled && gestureDetector != null && System.currentTimeMillis() - lastTapTime > 1000
                && listener != null){
            listener.onTapEvent(e,false, false);
        }
        return tapEnabled && doubleTapEnabled;
    }
}
