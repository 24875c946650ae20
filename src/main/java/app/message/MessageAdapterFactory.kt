package app.message

import com.tinder.scarlet.utils.getRawType
import websocket.MessageAdapter
import java.lang.reflect.Type

/**
 * Only String and ByteArray message types are handled; any other type makes create throw,
 * so unsupported payloads fail when the adapter is requested.
 */
class MessageAdapterFactory : MessageAdapter.Factory {
    override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
        val rawType: Class<*> = type.getRawType()
        return when (rawType) {
            String::class.java -> TextMessageAdapter()
            ByteArray::class.java -> BytesMessageAdapter()
            else -> throw IllegalArgumentException("Type is not supported by this MessageAdapterFactory: $type")
        }
    }
}
