package lifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import connection.ConnectionState;
import controller.LifecycleController;
import group.LifecycleGroups;
import state.StateSubject;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): a lifecycle that is started or closed by its owner. */
public class SocketLifecycle implements LifecycleController {
    public final StateSubject stateSubject;
    public volatile ConnectionState state;

    public SocketLifecycle(StateSubject stateSubject) {
        this.stateSubject = stateSubject;
        this.state = stateSubject.getValue();
    }

    public void start() {
        state = ConnectionState.Started;
        stateSubject.onNext(ConnectionState.Started);
    }

    public void close() {
        state = ConnectionState.Closed;
        stateSubject.onNext(ConnectionState.Closed);
    }

    public void restart() {
        close();
        start();
    }

    /** Closes and starts again, so the socket reconnects to the address it reads now. */
    public void connectToNewestUrl() {
        restart();
    }

    public boolean isStopped() {
        return state != ConnectionState.Started;
    }

    public String tag() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isStarted() {
        return state == ConnectionState.Started;
    }

    @Override
    public void observe(StateSubject.Observer observer) {
        stateSubject.observe(observer);
    }

    @Override
    public LifecycleController combineWith(LifecycleController other) {
        return LifecycleGroups.combine(Arrays.asList(this, other));
    }

    @Override
    public LifecycleController combineWithAll(List<? extends LifecycleController> others) {
        List<LifecycleController> all = new ArrayList<>();
        all.add(this);
        all.addAll(others);
        return LifecycleGroups.combine(all);
    }
}
