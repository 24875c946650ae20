/*
 * Picks a converter for a requested type: when e_2.a(type) yields EventStream an
 * EmptyBodyConverter is returned, and any other result throws IllegalArgumentException.
 */
package network.converter

import com.tinder.scarlet.utils.e_2
import stream.Converter2
import stream.EventStream
import java.lang.reflect.Type

class StateConverterFactory : Converter2.Factory {
    override fun create(type: Type): Converter2<Any, Any> {
        return when (e_2.a(type)) {
            EventStream::class.java -> EmptyBodyConverter()
            else -> throw IllegalArgumentException("$type is not supported.")
        }
    }
}
