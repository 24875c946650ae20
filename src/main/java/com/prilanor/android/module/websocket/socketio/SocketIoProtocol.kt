/*
 * Protocol for the socket.io main channel. Each open request asks urlProvider for a URL, records
 * it in currentUrl and wraps it in a MainChannelOpenRequest, which SocketIoChannel.connect reads.
 * The channel factory ignores any parent and creates a SocketIoChannel with the stored IO.Options.
 */
package com.prilanor.android.module.websocket.socketio

import com.tinder.scarlet.utils.SimpleChannelFactory
import com.tinder.scarlet.utils.SimpleProtocolCloseRequestFactory
import com.tinder.scarlet.utils.SimpleProtocolOpenRequestFactory
import websocket.Channel
import websocket.ChildComponent
import websocket.Protocol
import io.socket.client.IO

class SocketIoProtocol(
    val urlProvider: () -> String,
    val socketFactory: IO.Options,
) : Protocol {

    data class MainChannelOpenRequest(val url: String) : ChildComponent.OpenEvent

    var currentUrl: String? = null

    override fun createCloseRequestFactory(channel: Channel) = SimpleProtocolCloseRequestFactory()

    override fun createOpenRequestFactory(channel: Channel): SimpleProtocolOpenRequestFactory {
        return SimpleProtocolOpenRequestFactory {
            // The URL is read again for every open request, so a changed provider result takes
            // effect on the next open.
            val current = urlProvider.invoke()
            currentUrl = current
            MainChannelOpenRequest(url = current)
        }
    }



    override fun createChannelFactory(): Channel.Factory {
        return SimpleChannelFactory { listener, _ -> SocketIoChannel(socketFactory, listener) }
    }
}
