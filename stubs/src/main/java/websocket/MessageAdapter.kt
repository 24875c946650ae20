package websocket

import java.lang.reflect.Type

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): turns values into messages and back. */
interface MessageAdapter<T> {
    fun toMessage(data: T): Message2

    fun fromMessage(message: Message2): T

    interface Factory {
        fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*>
    }
}
