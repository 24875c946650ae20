/*
 * Converts between typed values and websocket messages with Gson. The nested factory looks up a
 * Gson TypeAdapter for the requested type and wraps it in a converter. Serializing writes JSON
 * through a UTF-8 writer into an okio Buffer and returns a text message. Deserializing accepts
 * text or bytes, decoding bytes as UTF-8, and reads the value back with the same adapter.
 */
package com.prilanor.android.module.websocket.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import websocket.Message2
import websocket.MessageAdapter
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.StringReader
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import okio.Buffer

/**
 * The constructor is private, so instances are built only by the nested factory.
 */
class GsonConverter<T> private constructor(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : MessageAdapter<T> {

    class GsonConverterFactory(val gson: Gson = DEFAULT_GSON) : MessageAdapter.Factory {
        companion object {
            val DEFAULT_GSON: Gson = Gson()
        }

        override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
            val adapter = gson.getAdapter(TypeToken.get(type))
            // The cast to Any is unchecked, and the adapter still handles only the type it was
            // resolved for.
            @Suppress("UNCHECKED_CAST")
            return GsonConverter<Any>(gson, adapter as TypeAdapter<Any>)
        }
    }

    @Throws(IOException::class)
    override fun toMessage(o: T): Message2 {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, o)
        // Closing the JsonWriter flushes the OutputStreamWriter's buffered characters into the
        // buffer, so it must happen before readUtf8.
        jsonWriter.close()
        val json = buffer.readUtf8()
        return Message2.TextMessage(json)
    }

    @Throws(IOException::class)
    override fun fromMessage(message: Message2): T {
        val json: String = when (message) {
            is Message2.TextMessage -> message.text
            is Message2.BytesMessage -> String(message.data, Charsets.UTF_8)
        }
        val jsonReader = gson.newJsonReader(StringReader(json))
        return adapter.read(jsonReader)
    }
}
