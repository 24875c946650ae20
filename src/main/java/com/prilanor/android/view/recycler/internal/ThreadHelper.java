/*
 * Reads the main looper's thread and the current thread. On first class load, it also creates an
 * asynchronous Handler on the main looper.
 */
package com.prilanor.android.view.recycler.internal;

import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class ThreadHelper {
    
    public static final void logThreads() {
        // 获取主线程与当前线程，结果未被使用
        Looper.getMainLooper().getThread();
        Thread.currentThread();
    }
    
    static {
        HandlerCompat.createAsync(Looper.getMainLooper());
    }
}
