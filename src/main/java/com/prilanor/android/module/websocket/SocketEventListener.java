/*
 * Declares a single @Send callback that accepts any non-null event payload.
 */
package com.prilanor.android.module.websocket;

import annotation.Send;

import org.jetbrains.annotations.NotNull;

public interface SocketEventListener {
    @Send
    void onEvent(@NotNull Object eventData);
}
