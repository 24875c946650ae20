package throttle;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.w_2;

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
        this.task = new w_2(this, action, arg);
    }
}
