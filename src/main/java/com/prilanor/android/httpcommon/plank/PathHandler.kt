/*
 * Fills a named URL placeholder with a method argument converted to String.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter
import com.prilanor.android.httpcommon.plank.extensions.prefix
import java.lang.reflect.Method

/**
 * url中动态的占位属性变量
 */
class PathHandler<T>(
    private val index: Int,
    private val method: Method,
    private val name: String,
    private val converter: Converter<T, String>
) : ParameterHandler<T>() {

    override fun apply(builder: RequestBuilder, value: T?) {
        if (value == null) {
            // Path values are required; the message starts with method.prefix(index) to identify
            // the parameter.
            throw IllegalArgumentException("${
                method.prefix(index)
            }参数值不能为空")
        }

        builder.addPathParam(name, converter.convert(value))
    }
}
