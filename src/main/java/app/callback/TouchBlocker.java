/*
 * Shared touch listener that reports every touch as consumed, so touches on its view go no
 * further.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {

    public static final TouchBlocker INSTANCE = new TouchBlocker();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // noop
        return true;
    }
}
