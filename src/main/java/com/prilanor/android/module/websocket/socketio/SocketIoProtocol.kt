package com.prilanor.android.module.websocket.socketio

import com.tinder.scarlet.utils.SimpleChannelFactory
import com.tinder.scarlet.utils.SimpleProtocolCloseRequestFactory
import com.tinder.scarlet.utils.SimpleProtocolOpenRequestFactory
import g7.i_2
import g7.j_2
import g7.m_2
import io.socket.client.IO

class SocketIoProtocol(
    val urlProvider: () -> String,
    val socketFactory: IO.Options,
) : i_2 {

    data class MainChannelOpenRequest(val url: String) : i_2.d_2

    var currentUrl: String? = null

    override fun e(parent: g7.a): i_2.a.b_2 = SimpleProtocolCloseRequestFactory()

    /**
     * The URL is read again on every open, so a changed provider result applies on the next
     * reconnect; currentUrl keeps the last value used.
     */
    override fun a(parent: g7.a): i_2.d_2.b_2 {
        return SimpleProtocolOpenRequestFactory {
            val current = urlProvider.invoke()
            currentUrl = current
            MainChannelOpenRequest(url = current)
        }
    }

    override fun c(parent: g7.a): i_2.c_2.b_2 = j_2()

    override fun d(): m_2.a = l5.a.a_2.a_3()

    override fun b(): g7.a.a_2 {
        // The parent is ignored; each main channel gets its own SocketIoChannel built from the
        // shared options.
        return SimpleChannelFactory { listener, _ -> SocketIoChannel(socketFactory, listener) }
    }
}
