/*
 * Holds three Runnable lists, created empty by the instance initializer; the fields aren't final,
 * so callers may swap in other lists.
 */
package app.pagestack;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

/**
 * @usage 队列集合
 */
public final class TaskQueue {
    @NotNull
    public LinkedList<Runnable> pendingTasks;

    @NotNull
    public LinkedList<Runnable> readyTasks;

    @NotNull
    public LinkedList<Runnable> doneTasks;

    {
        pendingTasks = new LinkedList<>();
        readyTasks = new LinkedList<>();
        doneTasks = new LinkedList<>();
    }
}
