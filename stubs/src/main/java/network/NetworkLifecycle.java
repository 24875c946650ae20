package network;

import lifecycle.SocketLifecycle;
import state.StateSubject;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): a lifecycle started while the device is online. */
public class NetworkLifecycle extends SocketLifecycle {
    public NetworkLifecycle(StateSubject stateSubject) {
        super(stateSubject);
    }
}
