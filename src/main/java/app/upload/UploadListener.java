package app.upload;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Tracks one upload's lifecycle in the flags started, completed, cancelled and failed. It restarts
 * a 30-second main-thread timeout on each prepare, start and progress event. Success runs the
 * registered SuccessCallbacks, while error and cancel drop them without running them. Each
 * terminal event stops the timeout and clears the callback list, so callbacks run at most once.
 */
public abstract class UploadListener implements Cancelable {
    public final Logcat logcat = new Logcat(UploadListener.class.getSimpleName(), null);

    /**
     * Starts as a random UUID; UploadTask.summit replaces it with the id returned by upload().
     */
    public String sessionId;
    public boolean started;
    public boolean completed;
    public boolean cancelled;
    public boolean failed;
    public double progress;
    public boolean ready;

    public UploadListener() {
        this.sessionId = UUID.randomUUID().toString();
        ready = false;
        logcat.setActive(false);
    }

    /**
     * Posting on the main looper means the timeout runs on the main thread, whichever thread calls
     * resetTimeout.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<SuccessCallback> successCallbacks = new ArrayList<>();

    // Restarts the 30 second inactivity timeout
    public final void resetTimeout() {
        handler.removeCallbacks(timeoutTask);
        // Removing before posting keeps at most one pending timeout, so the 30 seconds always
        // count from the most recent event.
        handler.postDelayed(timeoutTask, 30 * 1000L);
    }

    // On timeout an upload still under way is cancelled and failed; a finished one is left alone.
    public final Runnable timeoutTask = () -> {
        if (!completed && !failed && !cancelled) {
            // Both calls run, so a timed-out listener ends with cancelled and failed set. The
            // cancel() guard keeps onCanceled to one run even if cancel is called again.
            cancel();
            onError("\u4e3b\u52a8\u68c0\u6d4b\u5230\u5230\u8d85\u65f6\uff0c\u5e76\u53d6\u6d88\u4e86\u4e0a\u4f20\u8fc7\u7a0b\uff0c\u540e\u7eedsdk\u4e2d\u7684\u9519\u8bef\u90fd\u4f1a\u5ffd\u7565");
        }
    };

    public void onFetchSession() {
        logcat.log(LoggerLevel.ERROR, "onFetchSession()");
        resetTimeout();
    }

    /**
     * Clears every terminal flag, so a listener reused after an error or cancel can accept a new
     * summit.
     */
    public void onPrepare(@NonNull UploadEntity entity) {
        started = false;
        cancelled = false;
        completed = false;
        failed = false;
        resetTimeout();
        logcat.log(LoggerLevel.ERROR, "onPrepare()");
    }

    @CallSuper
    public void onStart() {
        started = true;
        cancelled = false;
        completed = false;
        failed = false;
        long lastStartTime = System.currentTimeMillis();
        resetTimeout();
        logcat.log(LoggerLevel.ERROR, "onStart()");

    }

    @CallSuper
    public void onProgress(@FloatRange(from = 0.0,to = 1.0) double progress) {
        // A progress event without a prior start triggers onStart, so started is true from the
        // first progress value onward.
        if (!started) {
            onStart();
        }
        this.progress = progress;
        resetTimeout();
        logcat.log(LoggerLevel.DEBUG, "onProgress("+progress+")");
    }

    @CallSuper
    public void onSuccess(String sessionId,String remoteUrl) {
        completed = true;
        handler.removeCallbacks(timeoutTask);
        long elapsed = System.currentTimeMillis();
        // Callbacks run in the order they were added, on whatever thread calls onSuccess. The list
        // is emptied afterwards, so a second onSuccess runs nothing.
        for (SuccessCallback callback : successCallbacks) {
            callback.onSuccess(sessionId,remoteUrl);
        }
        successCallbacks.clear();
        logcat.log(LoggerLevel.ERROR, "onSuccess("+sessionId+")");
    }

    @CallSuper
    public void onError(String error) {
        failed = true;
        handler.removeCallbacks(timeoutTask);
        // On error the callbacks are only null-checked and then discarded, never run.
        for (SuccessCallback callback : successCallbacks) {
            Objects.requireNonNull(callback);
        }
        successCallbacks.clear();
        logcat.log(LoggerLevel.ERROR, "onError("+error+")");
    }

    @Override
    public final void cancel() {
        // Guards against running onCanceled twice; subclasses that call onCanceled directly skip
        // this guard.
        if (!cancelled) {
            onCanceled();
        }
    }

    @CallSuper
    public void onCanceled() {
        cancelled = true;
        handler.removeCallbacks(timeoutTask);
        for (SuccessCallback callback : successCallbacks) {
            Objects.requireNonNull(callback);
        }
        successCallbacks.clear();
        logcat.log(LoggerLevel.ERROR, "onCanceled()");
    }

    @Override
    public String toString() {
        return "UploadListener{" +
                "sessionId='" + sessionId + '\'' +
                ", started=" + started +
                ", completed=" + completed +
                ", cancelled=" + cancelled +
                ", failed=" + failed +
                ", percent=" + progress +
                '}';
    }
}
