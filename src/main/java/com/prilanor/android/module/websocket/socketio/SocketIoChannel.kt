package com.prilanor.android.module.websocket.socketio

import g7.h_2
import g7.i_2
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.client.l_2

class SocketIoChannel(
        val socketOptions: IO.Options,
        val listener: g7.a.b_2
) : g7.a {
    var openRequest: i_2.d_2? = null
    var socket : Socket? = null
    var disconnected = false

    override fun c(request: i_2.d_2) {
        "open  isisActive = ${socket?.let { it.g != null }}"

        openRequest = request
        val mainRequest = request as SocketIoProtocol.MainChannelOpenRequest
        // An empty URL reports failure right away and creates no socket.
        if (mainRequest.url.isEmpty()) {
            listener.c(this, true, null)
            return
        }
        // An existing socket is reused, so the URL of a later request is ignored until the socket
        // is cleared.
        if (socket == null) {
            try {
                socket = IO.socket(mainRequest.url, socketOptions)
                "create socket url=${mainRequest.url}"
            } catch (e: Exception) {
                e.printStackTrace()
                listener.c(this, false, e)
            }
        }
        // Handlers are registered on every open, including when the socket is reused.
        socket?.run {
            c(Socket.EVENT_CONNECT, SocketEventListener(this@SocketIoChannel, 0))
            c(Socket.EVENT_DISCONNECT, SocketEventListener(this@SocketIoChannel, 1))
            c(Socket.EVENT_CONNECT_ERROR, SocketEventListener(this@SocketIoChannel, 2))
        }
        socket?.run {
            f8.a.a(io.socket.client.i_2(this))
        }
    }

    override fun d(request: i_2.a) {
        // The socket is set to null so the next open creates a new one.
        socket?.let { f8.a.a(l_2(it)) }
        socket = null
    }

    override fun e(listener: h_2.b_2): h_2? {
        return null
    }

    override fun b() {
        socket?.let { f8.a.a(l_2(it)) }
        socket = null
    }
}
