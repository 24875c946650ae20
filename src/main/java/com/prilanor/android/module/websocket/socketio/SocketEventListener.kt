/*
 * Bridges socket.io emitter callbacks to channel callbacks. Each instance is bound at registration
 * to one target and an integer type, and call dispatches on that type. Main-channel instances
 * report open, close and connect errors to the SocketIoChannel listener and update its socket
 * state. Event-channel instances turn the first payload argument into a text or bytes message for
 * the SocketIoEventChannel listener.
 */
package com.prilanor.android.module.websocket.socketio

import com.prilanor.android.third.websocket.ScalerException
import com.prilanor.android.third.websocket.isInvalidToken
import io.socket.emitter.Emitter
import websocket.Message2
import org.json.JSONObject

/**
 * The private constructor takes the target as Any. The public constructors limit it to the two
 * channel types, and the event-channel constructor always uses type 3.
 */
class SocketEventListener private constructor(val target: Any, val type: Int) : Emitter.Listener {

    constructor(target: SocketIoChannel, type: Int) : this(target as Any, type)

    constructor(target: SocketIoEventChannel) : this(target as Any, 3)

    override fun call(vararg os: Any?) {
        // Type 0 is connect, 1 is disconnect, 2 is connect error; any other type handles event
        // data for a SocketIoEventChannel.
        when (type) {
            0 -> {
                val socketev = (target as SocketIoChannel)
                socketev.listener.onOpened(socketev)
            }
            1 -> {
                val socketev = (target as SocketIoChannel)
                // The flag is set before the listener is notified, so the listener already sees
                // the channel as disconnected.
                socketev.disconnected = true
                socketev.listener.onClosed(socketev)
            }
            2 -> {
                val socketev = (target as SocketIoChannel)
                // Null arguments are dropped before they are wrapped in the exception.
                val e = ScalerException(os.filterNotNull().toTypedArray())
                // an invalid token or a transport failure makes the current socket unusable
                if (e.isInvalidToken() || e.reasions.any {
                        it.toString().contains("IOException") || it.toString().contains("websocket error")
                    }) {
                    socketev.socket?.disconnect()
                    // With the field cleared, the channel's next connect call builds a new socket
                    // instead of reusing this one.
                    socketev.socket = null
                }
                socketev.listener.onFailure(socketev, true, e)
            }

            else -> {
                val socketev = (target as SocketIoEventChannel)
                // A missing first argument, or one of any other type, delivers no message.
                val o = os.getOrNull(0)
                if (o is JSONObject || o is String) {
                    socketev.listener?.onMessageReceived(socketev, socketev, Message2.TextMessage(o.toString()))
                } else if (o is ByteArray) {
                    socketev.listener?.onMessageReceived(socketev, socketev, Message2.BytesMessage(o))
                }
            }
        }
    }
}
