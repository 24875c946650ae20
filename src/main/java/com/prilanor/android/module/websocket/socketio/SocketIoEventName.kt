package com.prilanor.android.module.websocket.socketio

import com.tinder.scarlet.utils.SimpleChannelFactory
import com.tinder.scarlet.utils.SimpleProtocolCloseRequestFactory
import com.tinder.scarlet.utils.SimpleProtocolOpenRequestFactory
import g7.i_2
import g7.j_2
import g7.m_2

/**
 * Channel protocol for one named socket.io event, carried over a main channel created by
 * SocketIoProtocol.
 */
class SocketIoEventName(val eventName: String) : i_2 {

    override fun e(parent: g7.a): i_2.a.b_2 = SimpleProtocolCloseRequestFactory()

    override fun a(parent: g7.a): i_2.d_2.b_2 = SimpleProtocolOpenRequestFactory()

    override fun c(parent: g7.a): i_2.c_2.b_2 = j_2()

    override fun d(): m_2.a = l5.a.a_2.a_3()

    override fun b(): g7.a.a_2 {
        // an event channel can only be opened on top of a socket.io main channel
        return SimpleChannelFactory { listener, parent ->
            if (parent is SocketIoChannel) SocketIoChannel2(parent, eventName, listener)
            else throw IllegalArgumentException("Failed requirement.".toString())
        }
    }
}
