/*
 * Lifecycle callback that, on a hidden-state change of its component, detaches itself and then
 * runs the wrapped runnable, whether hidden is true or false.
 */
package app.callback;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;

public class RunnableCallback extends ComponentLifecycle {

    public final ViewComponent component;
    public final Runnable runnable;

    public RunnableCallback(ViewComponent component, Runnable runnable) {
        this.component = component;
        this.runnable = runnable;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        detach();
        runnable.run();
    }
}
