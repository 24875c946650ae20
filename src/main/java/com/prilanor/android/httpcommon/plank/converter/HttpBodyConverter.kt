/*
 * Turns a parameter into a request body: an HttpBody passes through unchanged, any other
 * Serializable value goes into a new JSON HttpBody through setObject, and anything else fails
 * require with an IllegalArgumentException.
 */
package com.prilanor.android.httpcommon.plank.converter

import com.prilanor.android.httpcore.internal.ContentType
import com.prilanor.android.httpcore.internal.HttpBody
import java.io.Serializable

/**
 *
 * | 描述: HttpBodyConverter
 */
object HttpBodyConverter : Converter<Any, HttpBody> {

    override fun convert(value: Any): HttpBody {
        if(value is HttpBody) {
            return value
        }
        require(value is Serializable) { "参数类型${value.javaClass.name}需要实现Serializable接口" }
        return HttpBody("").apply {
            contentType = ContentType.Json
            setObject(null, value)
        }
    }
}
