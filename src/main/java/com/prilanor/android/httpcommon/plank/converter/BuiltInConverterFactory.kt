package com.prilanor.android.httpcommon.plank.converter

import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcore.internal.HttpBody
import java.io.Serializable
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 *
 * | 描述: convert factory
 */
class BuiltInConverterFactory : Converter.Factory() {
    /**
     * Every parameter type is accepted here, and the check happens inside convert at call time
     * rather than when the converter is chosen.
     */
    override fun serializableConverter(
        parameterType: Type,
        annotations: Array<Annotation>,
        plank: Plank
    ): Converter<*, Serializable> {

        return SerializableConverter
    }

    override fun stringConverter(
        valueType: Type,
        annotations: Array<Annotation>,
        plank: Plank
    ): Converter<*, String> {

        return StringConverter
    }

    /**
     * The same HttpBodyConverter is always returned, regardless of the parameter type or its
     * annotations.
     */
    override fun httpBodyConverter(
        parameterType: Type,
        annotations: Array<Annotation>,
        plank: Plank
    ): Converter<*, HttpBody> {

        return HttpBodyConverter
    }
}
