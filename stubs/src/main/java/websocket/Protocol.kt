package websocket

import com.tinder.scarlet.utils.SimpleProtocolCloseRequestFactory
import com.tinder.scarlet.utils.SimpleProtocolOpenRequestFactory

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): how a connection's channels are made, opened and closed. */
interface Protocol {
    fun createOpenRequestFactory(channel: Channel): SimpleProtocolOpenRequestFactory

    fun createCloseRequestFactory(channel: Channel): SimpleProtocolCloseRequestFactory

    fun createChannelFactory(): Channel.Factory
}
