package lifecycle;

import java.util.Arrays;
import java.util.List;

import controller.LifecycleController;
import group.LifecycleGroups;
import state.StateSubject;

/**
 * Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): a lifecycle that groups others under it.
 * Like the engine's default lifecycle it is started when made; its owner closes and starts it again.
 */
public class BaseLifecycle extends SocketLifecycle {
    public BaseLifecycle(StateSubject stateSubject) {
        super(stateSubject);
        start();
    }

    public LifecycleController bindLifecycles(LifecycleController... controlGroup) {
        return setLifecycles(Arrays.asList(controlGroup));
    }

    public LifecycleController setLifecycles(List<? extends LifecycleController> lifecycles) {
        return LifecycleGroups.combine(lifecycles);
    }
}
