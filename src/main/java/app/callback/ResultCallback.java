/*
 * Listens for the component's view detaching. On that event it unregisters itself and resets the
 * shared box to the component's "result" argument, which hands the value to whoever holds the box.
 */
package app.callback;

import com.prilanor.android.app.core.ActivityLifecycleDispatcher;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ObjectBox;

public class ResultCallback extends ComponentLifecycle {
    public final ObjectBox box;
    public final ViewComponent component;
    public ResultCallback(ActivityLifecycleDispatcher dispatcher, ObjectBox box, ViewComponent component) {
        this.box = box;
        this.component = component;
    }

    @Override
    public void onDetachView() {
        detach();
        // 收到结果回调
        box.reset(component.getArgument("result"));
    }
}
