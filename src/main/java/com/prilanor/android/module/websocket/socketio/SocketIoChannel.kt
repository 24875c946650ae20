/*
 * Owns one socket.io client socket for a main channel and reports its lifecycle to the channel
 * callback. connect expects a SocketIoProtocol.MainChannelOpenRequest. On first use it builds the
 * socket from that request's URL and the options, registers connect, disconnect and error
 * handlers, then starts connecting. disconnect and dispose both tear the socket down, so a later
 * connect builds a new one.
 */
package com.prilanor.android.module.websocket.socketio

import io.socket.client.IO
import io.socket.client.Socket
import websocket.Channel
import websocket.ChildComponent

class SocketIoChannel(
        val socketOptions: IO.Options,
        val listener: Channel.Callback
) : Channel {
    @JvmField
    var openRequest: ChildComponent.OpenEvent? = null
    @JvmField
    var socket : Socket? = null
    /**
     * Set to true by the disconnect handler in SocketEventListener; nothing in this class resets
     * it.
     */
    @JvmField
    var disconnected = false

    override fun connect(request: ChildComponent.OpenEvent) {
        "open  isisActive = ${socket?.connected()}"

        openRequest = request
        // Any other request type makes this cast throw ClassCastException.
        val mainRequest = request as SocketIoProtocol.MainChannelOpenRequest
        if (mainRequest.url.isEmpty()) {
            listener.onFailure(this, true, null)
            return
        }
        var created = false
        if (socket == null) {
            try {
                socket = IO.socket(mainRequest.url, socketOptions)
                created = true
                "create socket url=${mainRequest.url}"
            } catch (e: Exception) {
                e.printStackTrace()
                // When creation fails, socket stays null, so handler registration and connect are
                // both skipped.
                listener.onFailure(this, false, e)
            }
        }
        // Handlers are registered only when the socket is created, not when it is reused.
        if (created) socket?.run {
            on(Socket.EVENT_CONNECT, SocketEventListener(this@SocketIoChannel, 0))
            on(Socket.EVENT_DISCONNECT, SocketEventListener(this@SocketIoChannel, 1))
            on(Socket.EVENT_CONNECT_ERROR, SocketEventListener(this@SocketIoChannel, 2))
        }
        socket?.run {
            connect()
        }
    }

    override fun disconnect(closeEvent: ChildComponent.CloseEvent) {
        socket?.disconnect()
        socket = null
    }

    override fun dispose() {
        socket?.disconnect()
        socket = null
    }
}
