package app.socket.core

import websocket.Message2
import java.lang.reflect.Type

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): what happened on a connection: opened, idle (open and waiting), a message, a failure. */
sealed class LoadingNotifier {
    object Opened : LoadingNotifier()

    object Idle : LoadingNotifier()

    class Message(val message: Message2) : LoadingNotifier()

    class Failure(val throwable: Throwable?) : LoadingNotifier()
}

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): an event a receiving method hands out, made from a [LoadingNotifier]. */
interface PlayerRegistry

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): turns connection events into the [PlayerRegistry] type a receiving method returns. */
interface MainPoster {
    fun adapt(notifier: LoadingNotifier): PlayerRegistry

    interface Factory {
        fun adapt(type: Type, annotations: Array<Annotation>): MainPoster
    }
}
