/*
 * Protocol for one named socket.io event layered on a main channel. Open and close requests come
 * from the simple request factories. The channel factory builds a SocketIoEventChannel for
 * eventName on a SocketIoChannel parent, so each instance serves exactly one event name.
 */
package com.prilanor.android.module.websocket.socketio

import com.tinder.scarlet.utils.SimpleChannelFactory
import com.tinder.scarlet.utils.SimpleProtocolCloseRequestFactory
import com.tinder.scarlet.utils.SimpleProtocolOpenRequestFactory
import websocket.Channel
import websocket.ChildComponent
import websocket.Protocol

class SocketIoEventName(val eventName: String) : Protocol {

    override fun createCloseRequestFactory(channel: Channel) = SimpleProtocolCloseRequestFactory()

    override fun createOpenRequestFactory(channel: Channel) = SimpleProtocolOpenRequestFactory()



    override fun createChannelFactory(): Channel.Factory {
        // an event channel can only be opened on top of a socket.io main channel
        return SimpleChannelFactory { listener, parent ->
            if (parent is SocketIoChannel) SocketIoEventChannel(parent, eventName, listener)
            else throw IllegalArgumentException("Failed requirement.")
        }
    }
}
