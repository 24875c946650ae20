/*
 * Wraps the Handler that player tasks are posted to. With no handler given, it falls back to one
 * shared main-looper handler from HandlerCompat.createAsync, whose messages are asynchronous and
 * are not held back by sync barriers.
 */
package com.prilanor.android.player.exo;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HandlerHolder {

    // Default to Main-Thread Async Handler
    @Deprecated
    @NotNull
    public static final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

    @JvmField
    @NotNull
    public final Handler handler;

    @NotNull
    public final Object lock;

    public HandlerHolder(@Nullable Handler handler) {
        // The holder itself is the token on every post it makes.
        this.lock = this;
        this.handler = handler == null ? mainHandler : handler;
    }

    public final boolean postDelayed(@NotNull Runnable runnable, long delayMillis) {
        return HandlerCompat.postDelayed(this.handler, runnable, this.lock, delayMillis);
    }
}
