package websocket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): the values one receiving method of a socket service hands out. */
class EventStream<T> {
    private val values = MutableSharedFlow<T>(extraBufferCapacity = 64)

    fun asFlow(): Flow<T> = values

    fun emit(value: T) {
        values.tryEmit(value)
    }
}
