/*
 * Passes a value through unchanged once require confirms it is Serializable; otherwise it throws
 * IllegalArgumentException naming the class.
 */
package com.prilanor.android.httpcommon.plank.converter

import java.io.Serializable

/**
 *
 * | 描述: SerializableConverter
 */
object SerializableConverter : Converter<Any, Serializable> {

    override fun convert(value: Any): Serializable {
        require(value is Serializable) { "参数类型${value.javaClass.name}需要实现Serializable接口" }
        return value
    }
}
