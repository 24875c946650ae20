package com.prilanor.android.common.aop.check.processor;

import com.prilanor.android.logcat.Logcat;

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
}
