package com.prilanor.android.module.websocket.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import g7.f_2
import g7.g_2
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.StringReader
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import okio.Buffer
import okio.e_2

/**
 * Converts messages to and from JSON with a single Gson TypeAdapter, fixed per target type when
 * the factory builds the converter.
 */
class GsonConverter<T> private constructor(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : g_2<T> {

    class GsonConverterFactory(val gson: Gson = DEFAULT_GSON) : g_2.a {
        companion object {
            val DEFAULT_GSON: Gson = Gson()
        }

        /**
         * Builds a new converter for each requested type; the adapter is cast to Any, so the
         * caller must request the same type it later reads.
         */
        override fun a(type: Type, annotations: Array<Annotation>): g_2<*> {
            val adapter = gson.getAdapter(TypeToken.get(type))
            @Suppress("UNCHECKED_CAST")
            return GsonConverter<Any>(gson, adapter as TypeAdapter<Any>)
        }
    }

    @Throws(IOException::class)
    override fun a(o: T): f_2 {
        val buffer = Buffer()
        val writer = OutputStreamWriter(e_2(buffer), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, o)
        // Closing the JSON writer flushes the UTF-8 writer into the buffer; reading the buffer
        // before this could return incomplete text.
        jsonWriter.close()
        val json = buffer.W().utf8()
        // Outgoing messages are always sent as text frames, never binary.
        return f_2.b_2(json)
    }

    @Throws(IOException::class)
    override fun b(message: f_2): T {
        // Binary frames are decoded as UTF-8, so both frame kinds reach the same JSON reader.
        val json: String = when (message) {
            is f_2.b_2 -> message.a
            is f_2.a -> String(message.a, Charsets.UTF_8)
        }
        val jsonReader = gson.newJsonReader(StringReader(json))
        return adapter.read(jsonReader)
    }
}
