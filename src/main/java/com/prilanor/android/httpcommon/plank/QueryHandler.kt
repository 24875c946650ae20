/*
 * Query parameter handler: a non-null argument is converted to a string and added under the given
 * name. RequestFactory wraps it for iterable and array arguments.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter

/**
 * URL查询参数，null值不追加
 */
class QueryHandler<T>(
    private val name: String,
    private val converter: Converter<T, String>
) : ParameterHandler<T>() {

    override fun apply(builder: RequestBuilder, value: T?) {
        if (value == null) return
        builder.addQueryParam(name, converter.convert(value))
    }
}
