package lifecycle;

import state.StateSubject;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): a lifecycle started while the platform's services are there. */
public class PlatformLifecycle extends SocketLifecycle {
    public PlatformLifecycle(StateSubject stateSubject) {
        super(stateSubject);
    }
}
