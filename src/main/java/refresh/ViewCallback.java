package refresh;

import android.view.View;

/**
 * Called once the wrapped view of type T has been created.
 */
public interface ViewCallback<T extends View> {
    void onViewCreated(T view);
}
