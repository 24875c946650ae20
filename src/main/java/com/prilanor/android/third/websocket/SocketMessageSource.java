package com.prilanor.android.third.websocket;

import annotation.Receive;
import app.socket.event.SocketEvent;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes received socket events as a Kotlin Flow of SocketEvent.
 */
public interface SocketMessageSource {

    @Receive
    @NotNull
    Flow<SocketEvent> messages();
}
