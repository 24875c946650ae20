package refresh;

import android.view.View;

/**
 * Called with the list view when it asks for the next page.
 */
public interface ViewCallback<T extends View> {
    void onCallback(T view);
}
