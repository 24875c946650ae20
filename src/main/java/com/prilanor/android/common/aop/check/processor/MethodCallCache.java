package com.prilanor.android.common.aop.check.processor;

import android.os.SystemClock;

import annotation.ClickGuard;

import com.prilanor.android.logcat.Logcat;
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one process-wide map from each Method to a Long, shared by all callers through INSTANCE.
 */
public final class MethodCallCache {

    @NotNull
    public static final MethodCallCache INSTANCE = new MethodCallCache();

    @NotNull
    public static final Logcat logger = new Logcat(INSTANCE.getClass().getSimpleName(), null);

    @NotNull
    public static final ConcurrentHashMap<Method, Long> methodTimes = new ConcurrentHashMap<>();

    /**
     * A ClickGuard's invokeInterval below 0 stands for this interval (ms).
     */
    public static final long DEFAULT_INTERVAL = 500L;

    /**
     * True when the guarded method ran less than its interval ago (this call is dropped);
     * otherwise records the time of this call.
     */
    public static boolean isFastPass(@NotNull JoinPoint joinPoint, @NotNull CallingPoint point) {
        Method method = point.getMethod();
        int interval = point.annotation(ClickGuard.class).invokeInterval();
        long now = SystemClock.uptimeMillis();
        Long last = methodTimes.get(method);
        if (last != null && now - last < (interval < 0 ? DEFAULT_INTERVAL : interval)) {
            logger.d("fast call dropped: " + method);
            return true;
        }
        methodTimes.put(method, now);
        return false;
    }
}
