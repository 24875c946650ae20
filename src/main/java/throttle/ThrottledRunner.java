/*
 * Runs an action with a fixed argument repeatedly on the main thread. start posts the first run at
 * once, and each run re-posts itself after intervalMs while pending stays true. stop clears
 * pending and removes queued runs.
 */
package throttle;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ThrottledRunner<T> {
    @NotNull
    public final Handler handler;
    public long intervalMs;
    @NotNull
    public final Runnable task;
    public boolean pending;

    public ThrottledRunner(T arg, @NotNull Function1<? super T, Unit> action) {
        this.handler = new Handler(Looper.getMainLooper());
        this.intervalMs = 16L;
        // While started, the action runs once every intervalMs with the same argument.
        this.task = () -> tick(action, arg);
    }

    private void tick(Function1<? super T, Unit> action, T arg) {
        // A run that is already dequeued but arrives after stop sees pending false and does
        // nothing.
        if (!pending) return;
        action.invoke(arg);
        // Checked again after the action, so an action that calls stop ends the loop. A new
        // interval from setThrottle applies from the next re-post; with the default of 16 ms the
        // runs fall at roughly 0, 16 and 32 ms.
        if (pending) handler.postDelayed(task, intervalMs);
    }

    public void setThrottle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void start() {
        // A second start while running returns early, so only one chain of posts exists.
        if (pending) return;
        pending = true;
        handler.post(task);
    }

    public void stop() {
        pending = false;
        handler.removeCallbacks(task);
    }
}
