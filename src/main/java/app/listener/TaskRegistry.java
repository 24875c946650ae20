/*
 * Static list of task submitters; each write copies, iteration reads a snapshot.
 */
package app.listener;

import java.util.concurrent.CopyOnWriteArrayList;

public class TaskRegistry {
    public static final CopyOnWriteArrayList<TaskSubmitter> tasks = new CopyOnWriteArrayList<>();
}
