/*
 * Adds every non-null entry of a query map as a query parameter after converting its value to a
 * String; a null map adds nothing.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter

internal class QueryMapHandler<T>(private val converter: Converter<T, String>) : ParameterHandler<Map<String, T>?>() {
    override fun apply(builder: RequestBuilder, value: Map<String, T>?) {
        if (value == null) return
        for ((key, v) in value) {
            if (v == null) continue
            builder.addQueryParam(key, converter.convert(v))
        }
    }
}
