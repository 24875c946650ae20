/*
 * Steps an int from start toward end by step, reporting each value to a listener once per interval
 * through the given handler. tick posts itself again until the end is reached, then reports end
 * and completes. The constructor does not post anything, so the caller starts the run by calling
 * tick.
 */
package app.runner;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CountDownTimer {

    public int start, end, step;
    public int interval, current;
    public Handler handler;
    public Object tag;
    public final FrameListener listener;
    public final Runnable frameCallback = this::tick;
    public boolean cancelled;
    public boolean finished;

    public CountDownTimer(@NonNull Handler handler, int start, int end, int step, int interval, @NonNull FrameListener listener, @Nullable Object tag) {
        this.handler = handler;
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.step = step;
        this.interval = interval;
        this.current = start;
        this.tag = tag;

        // Start already at or past end in the direction of step, so the listener completes at
        // once.
        if ((start - end) * step >= 0) {
            listener.complete();
        }
    }

    public final void tick() {
        if (finished) return;
        // Example with start 0, end 3, step 1: the first tick skips the report for 0, and later
        // ticks report 1 and 2. At 3 the product is 0, so the timer finishes and reports 3.
        if ((current - end) * step < 0) {
            if (current != start) {
                listener.update(current);
            }

            // Once cancelled, no further tick is posted, but finished stays false.
            if (!cancelled) {
                current += step;
                handler.postDelayed(frameCallback, interval);
            }
        } else {
            if (!finished) {
                finished = true;
                listener.update(end);
                listener.complete();
            }
        }
    }

    public interface  FrameListener {
        void update(int frame);

        void complete();
    }
}
