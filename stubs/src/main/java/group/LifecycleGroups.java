/*
 * A Group is started only while every member is, so an empty one always is. On any member's
 * change, observe reports the whole group's state, and combining returns a new Group over copied
 * members.
 */
package group;

import java.util.ArrayList;
import java.util.List;

import connection.ConnectionState;
import controller.LifecycleController;
import state.StateSubject;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): joins lifecycles into one that is started while all of them are. */
public final class LifecycleGroups {
    private LifecycleGroups() {
    }

    public static LifecycleController combine(List<? extends LifecycleController> lifecycles) {
        return new Group(new ArrayList<>(lifecycles));
    }

    static final class Group implements LifecycleController {
        final List<LifecycleController> members;

        Group(List<LifecycleController> members) {
            this.members = members;
        }

        @Override
        public boolean isStarted() {
            for (LifecycleController l : members) if (!l.isStarted()) return false;
            return true;
        }

        @Override
        public void observe(StateSubject.Observer observer) {
            for (LifecycleController l : members) {
                l.observe(state -> observer.onChanged(isStarted() ? ConnectionState.Started : ConnectionState.Closed));
            }
        }

        @Override
        public LifecycleController combineWith(LifecycleController other) {
            List<LifecycleController> all = new ArrayList<>(members);
            all.add(other);
            return new Group(all);
        }

        @Override
        public LifecycleController combineWithAll(List<? extends LifecycleController> others) {
            List<LifecycleController> all = new ArrayList<>(members);
            all.addAll(others);
            return new Group(all);
        }
    }
}
