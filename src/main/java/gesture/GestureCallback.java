/*
 * Receives the scroll, tap and fling events that TouchGestureDetector forwards; that forwarder
 * ignores every boolean these methods return.
 */
package gesture;

import android.view.MotionEvent;

public interface GestureCallback {

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    // 轻点
    boolean onTapEvent(MotionEvent up, boolean doubleTap, boolean longPress);

    // 快速滑动
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
