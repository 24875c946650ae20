package websocket

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): a channel that hands the messages it receives to its listener. */
interface DialogComponent {
    fun setListener(listener: Listener): DialogComponent

    interface Listener {
        fun onMessageReceived(channel: Channel, queue: DialogComponent, message: Message2)
    }
}
