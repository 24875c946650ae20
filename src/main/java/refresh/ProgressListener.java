/*
 * Receives the view being dragged, its progress, the mode it was dragged from and the current
 * state.
 */
package refresh;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.State;

public interface ProgressListener<T extends View> {
    void onProgress(T current, float progress, Mode from, State state);
}
