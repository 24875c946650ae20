/*
 * Wires up a component that was launched for a result. When applied to the new component, it
 * forwards lifecycle events to the pending future's lifecycle if there is one. It always registers
 * a ResultCallback, which later writes the component's result into the shared box. The future is
 * held weakly, so a future that has already been collected just skips the forwarding step.
 */
package app.callback;

import com.prilanor.android.app.core.ActivityLifecycleDispatcher;
import com.prilanor.android.app.core.ComponentFuture;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ObjectBox;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ResultAction implements ComponentConsumer {
    public final ActivityLifecycleDispatcher owner;
    public final ObjectBox box;
    public final WeakReference ref;

    @Override
    public final void accept(ViewComponent p) {
        ActivityLifecycleDispatcher owner = this.owner;
        WeakReference ref = this.ref;
        ObjectBox box = this.box;
        // Throws NullPointerException before any callback is added if no dispatcher was supplied.
        Objects.requireNonNull(owner);

        ComponentFuture.DefaultComponentFuture future = (ComponentFuture.DefaultComponentFuture) ref.get();
        if (future != null && ((ComponentFuture) future.future()).getLifecycle() != null) {
            p.addCallback(ComponentLifecycle.DelegatingLifecycle.class,
                    new ComponentLifecycle.DelegatingLifecycle(((ComponentFuture) future.future()).getLifecycle()));
        }
        p.addCallback(new ResultCallback(owner, box, p));
    }

    public ResultAction(ActivityLifecycleDispatcher activityLifecycleDispatcher, WeakReference ref, ObjectBox resultBox) {
        this.owner = activityLifecycleDispatcher;
        this.ref = ref;
        this.box = resultBox;
    }
}
