/*
 * Runnable whose run does nothing; INSTANCE is one shared instance to reuse wherever a task is
 * required.
 */
package app.pager;

public final class NoOpTask implements Runnable {
    public static final NoOpTask INSTANCE = new NoOpTask();

    @Override
    public final void run() {
        // 空操作
    }
}
