/*
 * Declares the converter contract and a factory with three hooks, each returning a converter to
 * Serializable, String or HttpBody for a given parameter type, annotations and Plank.
 */
package com.prilanor.android.httpcommon.plank.converter

import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import com.prilanor.android.httpcore.internal.HttpBody
import java.io.Serializable
import java.lang.reflect.Type

/**
 *
 * | 描述: converter用于参数转换
 */
interface Converter<F, T> {
    /**
     * 参数转换
     *
     * @param value from数据
     * @return T to数据
     */
    fun convert(value: F): T

    /**
     * Every hook defaults to null, so a subclass overrides only the targets it handles, and a null
     * result means this factory offers no converter for that target.
     */
    abstract class Factory : ReflectSupport {
        open fun <T> serializableConverter(
            parameterType: Type,
            annotations: Array<out Annotation>,
            plank: Plank
        ): Converter<T, Serializable>? {
            return null
        }

        open fun <T> stringConverter(
            valueType: Type,
            annotations: Array<out Annotation>,
            plank: Plank
        ): Converter<T, String>? {
            return null
        }

        open fun <T> httpBodyConverter(
            parameterType: Type,
            annotations: Array<out Annotation>,
            plank: Plank
        ): Converter<T, HttpBody>? {
            return null
        }
    }
}
