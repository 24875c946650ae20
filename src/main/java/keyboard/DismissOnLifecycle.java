/*
 * Lifecycle observer that ties a KeyboardPopup to its activity. Each resume posts the popup's show
 * action, and destroy cancels that action, drops the height listener and dismisses the popup.
 */
package keyboard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class DismissOnLifecycle implements LifecycleEventObserver {

    public final KeyboardPopup popup;

    public final Runnable resumeAction;

    @Override
    public void onStateChanged(LifecycleOwner source,Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removing any pending post first keeps a queued show from running after the
            // dismissal.
            popup.decorContent.removeCallbacks(resumeAction);
            popup.listener = null;
            popup.dismiss();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            popup.decorContent.post(resumeAction);
        }
    }

    public DismissOnLifecycle(KeyboardPopup popup, Runnable resumeAction) {
        this.popup = popup;
        this.resumeAction = resumeAction;
    }
}
