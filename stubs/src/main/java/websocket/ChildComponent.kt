package websocket

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): the requests a channel is opened and closed with, and the callback of a send. */
interface ChildComponent {
    interface OpenEvent

    interface CloseEvent

    interface SendCallback
}
