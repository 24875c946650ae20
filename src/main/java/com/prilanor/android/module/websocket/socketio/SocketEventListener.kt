package com.prilanor.android.module.websocket.socketio

import com.prilanor.android.third.websocket.ScalerException
import com.prilanor.android.third.websocket.isInvalidToken
import g7.f_2
import g7.i_2
import io.socket.client.l_2
import org.json.JSONObject

class SocketEventListener private constructor(val target: Any, val type: Int) : a8.a.a_2 {

    constructor(target: SocketIoChannel, type: Int) : this(target as Any, type)

    constructor(target: SocketIoChannel2) : this(target as Any, 3)

    override fun call(vararg os: Any) {
        // Type 0 is connect, 1 is disconnect, 2 is connect error; any other type handles event
        // data for a SocketIoChannel2.
        when (type) {
            0 -> {
                val socketev = (target as SocketIoChannel)
                socketev.listener.d(socketev, i_2.e_2.a)
            }
            1 -> {
                val socketev = (target as SocketIoChannel)
                socketev.disconnected = true
                g7.a.b_2.a_2.a(socketev.listener, socketev, null, 2, null)
            }
            2 -> {
                val socketev = (target as SocketIoChannel)
                val e = ScalerException(*os)
                // an invalid token or a transport failure makes the current socket unusable
                if (isInvalidToken(e) || e.reasions.any {
                        it.toString().contains("IOException") || it.toString().contains("websocket error")
                    }) {
                    socketev.socket?.let { f8.a.a(l_2(it)) }
                    // Clearing the socket makes the next open create a fresh socket instead of
                    // reusing this one.
                    socketev.socket = null
                }
                socketev.listener.c(socketev, true, ScalerException(*os))
            }

            else -> {
                val socketev = (target as SocketIoChannel2)
                val o = os[0]
                // Only the first argument is used; JSON objects and strings become text messages,
                // byte arrays binary, and other types are dropped.
                if (o is JSONObject || o is String) {
                    socketev.listener?.a(socketev, socketev, f_2.b_2(o.toString()), i_2.c_2.a)
                } else if (o is ByteArray) {
                    socketev.listener?.a(socketev, socketev, f_2.a(o), i_2.c_2.a)
                }
            }
        }
    }
}
