/*
 * Touch listener that reports every touch as handled, so views using the shared instance consume
 * their touch events.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    public static final TouchConsumer INSTANCE = new TouchConsumer();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
