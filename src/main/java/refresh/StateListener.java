/*
 * Receives the current view together with a state it has changed to.
 */
package refresh;

import android.view.View;

import com.prilanor.android.view.draglib.State;

public interface StateListener<V extends View> {
    void onStateChanged(V current, State state);
}
