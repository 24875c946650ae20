package state;

import connection.ConnectionState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): holds a lifecycle's state and tells its observers of each change; a start is told after
 * the given delay (still started then), a close at once.
 */
public class StateSubject {
    public interface Observer {
        void onChanged(ConnectionState state);
    }

    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "socket-lifecycle");
        t.setDaemon(true);
        return t;
    });

    public final long delayMs;
    private volatile ConnectionState value = ConnectionState.Closed;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public StateSubject() {
        this(0);
    }

    public StateSubject(long delayMs) {
        this.delayMs = delayMs;
    }

    public ConnectionState getValue() {
        return value;
    }

    public void observe(Observer observer) {
        observers.add(observer);
    }

    public void onNext(ConnectionState state) {
        value = state;
        if (state == ConnectionState.Started && delayMs > 0) {
            timer.schedule(() -> {
                if (value == ConnectionState.Started) tell(ConnectionState.Started);
            }, delayMs, TimeUnit.MILLISECONDS);
        } else {
            tell(state);
        }
    }

    private void tell(ConnectionState state) {
        for (Observer o : observers) o.onChanged(state);
    }
}
