package websocket

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): a message on a channel, text or bytes. */
sealed class Message2 {
    data class TextMessage(@JvmField val text: String) : Message2()

    class BytesMessage(@JvmField val data: ByteArray) : Message2()
}
