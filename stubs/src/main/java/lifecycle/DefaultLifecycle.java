package lifecycle;

import state.StateSubject;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): the lifecycle that is always started, the base others are joined to. */
public class DefaultLifecycle extends SocketLifecycle {
    public DefaultLifecycle() {
        super(new StateSubject());
        start();
    }
}
