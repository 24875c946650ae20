package websocket

import java.lang.reflect.Type

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): turns an [EventStream] into the type a receiving method returns (Flow, LiveData). */
interface Converter2<T, out R> {
    fun adapt(stream: EventStream<T>): R

    interface Factory {
        fun adapt(type: Type): Converter2<Any, Any>
    }
}
