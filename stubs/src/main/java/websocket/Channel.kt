package websocket

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): one connection (or one event of it) that opens, closes and sends. */
interface Channel {
    fun connect(openEvent: ChildComponent.OpenEvent)

    fun disconnect(closeEvent: ChildComponent.CloseEvent)

    fun dispose()

    fun send(message: Message2, callback: ChildComponent.SendCallback?): Boolean = false

    interface Callback {
        fun onOpened(channel: Channel, response: Any? = null)

        fun onClosed(channel: Channel, response: Any? = null)

        fun onFailure(channel: Channel, shouldRetry: Boolean, throwable: Throwable?)
    }

    fun interface Factory {
        fun create(listener: Callback, parent: Channel?): Channel
    }
}
