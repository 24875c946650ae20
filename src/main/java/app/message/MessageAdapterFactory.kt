package app.message

import adapter.MessageAdapter
import com.tinder.scarlet.utils.e_2
import java.lang.reflect.Type

/**
 * Only String and ByteArray message types are handled; any other type makes createAdapter throw,
 * so unsupported payloads fail when the adapter is requested.
 */
class MessageAdapterFactory : MessageAdapter.Factory {
    override fun createAdapter(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
        val rawType: Class<*> = e_2.a(type)
        return when (rawType) {
            String::class.java -> TextMessageAdapter()
            ByteArray::class.java -> BytesMessageAdapter()
            else -> throw IllegalArgumentException("Type is not supported by this MessageAdapterFactory: $type")
        }
    }
}
