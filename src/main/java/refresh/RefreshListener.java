package refresh;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;

/**
 * Called when a refresh is triggered for the given direction.
 */
public interface RefreshListener<V extends View> {
    void onRefresh(V current, Mode mode);
}
