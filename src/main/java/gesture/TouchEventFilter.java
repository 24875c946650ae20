/*
 * Lets the controller's owner claim DOWN events and act when a gesture ends on UP or CANCEL.
 */
package gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface TouchEventFilter {
    /**
     *
     * @return 是否由当前filter处理事件。
     */
    boolean shouldIntercept(@NonNull MotionEvent event);
    /**
     * 手势结束事件
     */
    boolean onGestureEnd(@NonNull MotionEvent event);
}
