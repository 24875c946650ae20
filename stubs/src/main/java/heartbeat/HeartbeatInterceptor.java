package heartbeat;

import android.app.Application;

import lifecycle.SocketLifecycle;
import state.StateSubject;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): the heartbeat lifecycle; socket.io-client pings by itself, so it stays started. */
public class HeartbeatInterceptor extends SocketLifecycle {
    public HeartbeatInterceptor(Application application) {
        super(new StateSubject());
        start();
    }
}
