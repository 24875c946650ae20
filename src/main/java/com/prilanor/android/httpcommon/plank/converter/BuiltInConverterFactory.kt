/*
 * Supplies the built-in converters: each request for a Serializable, String or HttpBody converter
 * gets the matching shared singleton, whatever the parameter type, annotations or Plank.
 */
package com.prilanor.android.httpcommon.plank.converter

import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcore.internal.HttpBody
import java.io.Serializable
import java.lang.reflect.Type

/**
 *
 * | 描述: convert factory
 */
class BuiltInConverterFactory : Converter.Factory() {
    override fun <T> serializableConverter(
        parameterType: Type,
        annotations: Array<out Annotation>,
        plank: Plank
    ): Converter<T, Serializable> {

        // The singletons accept Any, so this cast to the caller's T is unchecked, but it never
        // throws at runtime because generics are erased.
        @Suppress("UNCHECKED_CAST")
        return SerializableConverter as Converter<T, Serializable>
    }

    override fun <T> stringConverter(
        valueType: Type,
        annotations: Array<out Annotation>,
        plank: Plank
    ): Converter<T, String> {

        @Suppress("UNCHECKED_CAST")
        return StringConverter as Converter<T, String>
    }

    override fun <T> httpBodyConverter(
        parameterType: Type,
        annotations: Array<out Annotation>,
        plank: Plank
    ): Converter<T, HttpBody> {

        @Suppress("UNCHECKED_CAST")
        return HttpBodyConverter as Converter<T, HttpBody>
    }
}
