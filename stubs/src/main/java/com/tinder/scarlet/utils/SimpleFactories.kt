package com.tinder.scarlet.utils

import websocket.Channel
import websocket.ChildComponent

// Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): factories made from a lambda.

class SimpleProtocolOpenRequestFactory(
    private val request: () -> ChildComponent.OpenEvent = { object : ChildComponent.OpenEvent {} }
) {
    fun create(): ChildComponent.OpenEvent = request()
}

class SimpleProtocolCloseRequestFactory(
    private val request: () -> ChildComponent.CloseEvent = { object : ChildComponent.CloseEvent {} }
) {
    fun create(): ChildComponent.CloseEvent = request()
}

fun SimpleChannelFactory(create: (Channel.Callback, Channel?) -> Channel): Channel.Factory =
    Channel.Factory { listener, parent -> create(listener, parent) }
