package controller;

import java.util.List;

import state.StateSubject;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): a lifecycle that lets the socket connect while it is started. */
public interface LifecycleController {
    boolean isStarted();

    void observe(StateSubject.Observer observer);

    /** A lifecycle started while this one and [other] both are. */
    LifecycleController combineWith(LifecycleController other);

    LifecycleController combineWithAll(List<? extends LifecycleController> others);
}
